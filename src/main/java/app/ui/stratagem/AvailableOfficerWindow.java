/*
 * Window that lists officers who can be picked for a stratagem. The constructor loads the officer
 * protocol object. createContentView filters that object's officers into a new list and hands it
 * to an OfficerAdapter inside a pager with pull disabled. The adapter's parent window is
 * getTabHost(), and the row click listener casts that window's parent to StratagemSendWindow.
 */
package app.ui.stratagem;

import android.view.View;

import com.belleria.framework.view.WSPullRefreshViewPager;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.window.BaseWindow;
import app.command.GameProtocolUtil;
import app.command.officer.Officer;
import app.command.officer.OfficerManager;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 可用武将窗口
 */
public class AvailableOfficerWindow extends BaseWindow {

    public OfficerManager officerData;

    public AvailableOfficerWindow(BaseWindow host) {
        super(GameActivity.GAME_ACT, host);
        setTitleResource(R.string.nv01s160);
        loadOfficerData();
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
    }

    @Override
    public void onRefresh() {
    }

    public void loadOfficerData() {
        // createContentView reads officerCount and officers from this object, so it must be set
        // before the content view is built; the constructor does this.
        officerData = (OfficerManager) GameProtocolUtil
                .getInstance().createProtocol(11027);
    }

    @Override
    public View createContentView() {
        List<Officer> list = new ArrayList<Officer>();
        // The loop runs to officerCount, not the list size, so officerCount must not exceed
        // officers.size().
        for (int i = 0; i < officerData.officerCount; i++) {
            Officer officer = officerData.officers.get(i);
            // Keeps officers whose assigned flag is nonzero and whose state is 0 or 2; e.g.
            // assigned 1 with state 2 is listed, while assigned 0 is skipped whatever its state.
            if (officer.assigned != 0 && (officer.state == 0 || officer.state == 2)) {
                list.add(officer);
            }
        }
        WSPullRefreshViewPager.PageAdapter adapter = new OfficerAdapter(activity, list, getTabHost());
        WSPullRefreshViewPager pager = new WSPullRefreshViewPager(GameActivity.GAME_ACT,
                2, adapter);
        // The item count comes from the filtered list, which OfficerAdapter reorders in place but
        // does not resize.
        pager.setItemCount(list.size());
        pager.setPullEnabled(false);
        return pager.getContentView();
    }

}
