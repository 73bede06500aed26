/*
 * Runs on the shared task executor when TabRepository.load is called. It fetches the XML stream,
 * parses its tab ids, and stores them in the static TabRepository.tabIds. On any exception it
 * stores an empty list instead.
 */
package app.tabs;

import java.io.InputStream;
import java.util.ArrayList;

public class TabLoadTask implements Runnable {
    public final TabRepository repository;

    public TabLoadTask(TabRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        try {
            InputStream stream = repository.fetchStream();
            ArrayList<Integer> tabIds = TabRepository.parseStream(repository, stream);
            TabRepository.storeTabIds(tabIds);
        } catch (Exception e) {
            e.printStackTrace();
            ArrayList<Integer> tabIds = new ArrayList<Integer>(0);
            TabRepository.storeTabIds(tabIds);
        }
    }
}
