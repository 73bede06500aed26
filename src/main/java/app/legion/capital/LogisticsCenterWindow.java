/*
 * Tab window holding the storage page first and the empty-list page second, each given this window
 * as owner; it also logs its construction and sets its title.
 */
package app.legion.capital;

import android.content.Context;

import com.belleria.war2victorylib.R;

import app.ui.util.Logger;
import app.ui.window.TabWindow;

public class LogisticsCenterWindow extends TabWindow {
    public LogisticsCenterWindow(Context context) {
        super(null);
        Logger.debug("LogisticsCenterWindow", "LogisticsCenterWindow()");
        addPage(new StoragePage(context, this));
        addPage(new EmptyListPage(activity, this));
        setTitleResource(R.string.S09461);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onHide() {

    }
}
