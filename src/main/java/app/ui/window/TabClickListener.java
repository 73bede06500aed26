/*
 * Click handler bound to one tab index: it plays the shared tab sound, then asks the TabWindow to
 * switch to that index.
 */
package app.ui.window;

import android.view.View;
import android.view.View.OnClickListener;

import app.ui.util.SoundPlayer;

public class TabClickListener implements OnClickListener {
    public final int tabIndex;
    public final TabWindow tabHost;

    public TabClickListener(TabWindow host, int index) {
        tabHost = host;
        tabIndex = index;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play(TabWindow.getSoundTabId());
        tabHost.setCurrentIndex(tabIndex);
    }
}
