/*
 * Shows the player's officers in a paged list for a formation, either for browsing or, in select
 * mode, for picking one through the listener. The adapter builds its rows from the two lists
 * passed in, and the page keeps the officer store and the pager. onShow does nothing until
 * createContentView has set the adapter. After that, each show reloads the store, re-sorts its
 * officers and refreshes the pager. If the officer count has changed, it also jumps back to page 0
 * and sets the new count.
 */
package app.formation.ui;

import android.content.Context;
import android.view.View;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.officer.Officer;
import app.command.officer.OfficerManager;
import app.ui.window.BaseWindow;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 阵容武将列表窗口
 */

public class FormationPage extends BaseWindow {

    public ArrayList<Officer> officers;

    public ArrayList<Officer> otherOfficers;

    public boolean selectMode = false;

    public OfficerSelectAdapter.OnOfficerSelectListener listener;

    public OfficerManager store = (OfficerManager) GameProtocolUtil.getInstance().createProtocol(11027);

    public WSPullRefreshViewPager pager;

    public OfficerSelectAdapter adapter;

    /**
     * Holds the officer count recorded when the list was last sized; onShow compares against it to
     * detect a change.
     */
    public int lastLevel;

    public FormationPage(Context context, boolean selectMode,
                         OfficerSelectAdapter.OnOfficerSelectListener listener, ArrayList<Officer> units, ArrayList<Officer> specials) {
        super(GameActivity.GAME_ACT);
        this.selectMode = selectMode;
        this.listener = listener;
        this.officers = units;
        this.otherOfficers = specials;

        // Select mode and browse mode use different title strings.
        setTitleResource(selectMode ? R.string.S09626 : R.string.G004017);
    }

    @Override
    public View createInnerView() {
        return null;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onShow() {
        store = (OfficerManager) GameProtocolUtil.getInstance().createProtocol(11027);
        if (adapter != null) {
            sortOfficers();
            pager.refresh();

            int level = store.officerCount;
            if (lastLevel != level) {
                lastLevel = level;
                pager.setCurrentPage(0);
                pager.setItemCount(level);
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    public void sortOfficers() {
        OfficerComparator comparator = new OfficerComparator(this);
        // Sorts the store's list in place, so anything else holding store.officers sees the new
        // order.
        Collections.sort(store.officers, comparator);
    }

    @Override
    public View createContentView() {
        adapter = new OfficerSelectAdapter(activity, selectMode,
                listener, officers, otherOfficers);
        // Records the starting count that the first onShow compares against.
        lastLevel = store.officerCount;
        pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT, adapter);
        pager.setEmptyText(R.string.nv01s035);
        pager.setItemCount(adapter.getCount());
        pager.setPullEnabled(false);
        return pager.getContentView();
    }

}
