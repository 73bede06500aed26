/*
 * Tabbed window whose first page depends on CityIdResolver.resolveCityId(). A value of -1 gives a
 * LieutenantPanel, and any other value gives a UnionMainPage built from the list type and count of
 * protocol 14010. A TorvaNorListFragment is added as the second page in both cases. The resolved
 * value is kept in pageState, and onRefresh compares a fresh value against it to decide whether to
 * rebuild the whole window.
 */
package app.union.ui;

import com.belleria.war2victorylib.R;

import app.command.GameProtocolUtil;
import app.command.legion.BuildingListResponse;
import app.city.rule.CityIdResolver;
import app.ui.window.BaseWindow;
import app.ui.window.LoadingWindow;
import app.ui.window.TabWindow;

public class AllianceStatePage extends TabWindow
        implements StatePageCallback {

    public UnionMainPage listPage;
    public LieutenantPanel emptyPage;
    public TorvaNorListFragment footerPage;
    /**
     * The city id that the first page was chosen for, set once in the constructor.
     */
    public int pageState;

    public AllianceStatePage(BaseWindow parent) {
        super(parent);

        setTitleResource(R.string.S09468);

        pageState = CityIdResolver.resolveCityId();

        LoadingWindow inner;

        if (pageState == -1) {
            if (emptyPage == null) {
                emptyPage = new LieutenantPanel();
            }

            inner = emptyPage;
        } else {
            if (listPage == null) {
                BuildingListResponse cmd = (BuildingListResponse) GameProtocolUtil.getInstance()
                        .createProtocol(14010);
                listPage = new UnionMainPage(2,
                        cmd.listType, cmd.listCount);
            }

            inner = listPage;
        }

        addPage(inner);

        if (footerPage == null) {
            footerPage = new TorvaNorListFragment();
        }

        // The fragment is cast to BaseWindow, so addPage receives it as a window.
        addPage((BaseWindow) footerPage);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onRefresh() {
        // Rebuild the page when the state it was built for has changed
        if (CityIdResolver.resolveCityId() != pageState) {
            // Built before closing this window, so getParent() is still read from the live window.
            // The replacement gets the same parent and resolves the new state itself.
            AllianceStatePage newPage = new AllianceStatePage(getParent());

            frame.closeCurrentWindow();
            frame.showWindow(newPage);
        } else {
            super.onRefresh();
        }
    }
}
