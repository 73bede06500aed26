/*
 * Tab window that groups four pages in a fixed order: the storage window, the officer list, the
 * army page and the fortress list. It then sets its own title.
 */
package app.legion.storage;

import android.content.Context;

import com.belleria.war2victorylib.R;

import app.ui.window.TabWindow;
import app.ui.util.Logger;

/**
 * @descn 军团大厅tab窗体
 */
public class LegionCapitalInfoWindow
        extends TabWindow {

    public LegionCapitalInfoWindow(Context context) {
        super(null);
        Logger.debug("LegionCapitalInfoWindow", "LegionCapitalInfoWindow()");
        // The order of these addPage calls is the order of the tabs.
        addPage(new LegionStorageWindow());
        addPage(new LegionOfficerPage());
        addPage(new CapitalOfficerPage());
        addPage(new FortressListPage());
        setTitleResource(R.string.S09980);
    }

    /**
     *隐藏窗口时发送
     */
    @Override
    public void onHide() {
    }

    /**
     *刷新
     */
    @Override
    public void onRefresh() {
    }

}
