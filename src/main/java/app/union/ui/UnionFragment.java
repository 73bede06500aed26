/*
 * Builds the union tab window, with a set of pages chosen by the city id resolved at construction.
 * buildPanels creates each page when it is missing, resets it and adds it. An id of -1 adds only
 * LieutenantPanel and the TorvaNorListFragment page; any other id adds nine pages in a fixed
 * order. onShow and onRefresh resolve the id again and, if it has changed, replace this window
 * with a freshly built UnionFragment. refreshBadge removes SecondClock's CODE_42 observer on hide
 * and when page 6 is selected.
 */
package app.union.ui;

import app.city.rule.CityIdResolver;
import app.event.EventCodes;
import app.event.SecondClock;
import app.ui.window.TabWindow;
import com.belleria.war2victorylib.R;

public class UnionFragment extends TabWindow implements UnionPanelCallbacks {

    /**
     * Fixed at construction: buildPanels uses it to choose the page set, and onShow and onRefresh
     * compare a freshly resolved id against it.
     */
    public final int stateAtCreate;

    public LieutenantPanel emptyPanel;
    public UnionHelpPanel listPanel;
    public UnionMainPage rankPanel;
    public UnionMemberTab memberPanel;
    public PresentFragment shopPanel;
    public TreasurePage sidePanel;
    public UnionEventPage logPanel;
    public UnionMessageBoardPage inviteShelf;
    public MarkListPanel contentPanel;
    public TorvaNorListFragment headerPanel;

    public UnionFragment() {
        super(null);
        stateAtCreate = CityIdResolver.resolveCityId();
        buildPanels();
        setTitleResource(R.string.S09535);
    }

    @Override
    public void onHide() {
        super.onHide();
        refreshBadge();
    }

    @Override
    public void onShow() {
        final int currentState = CityIdResolver.resolveCityId();
        // A changed id means the pages were built for the wrong state, so the whole window is
        // replaced rather than refreshed. The new instance is created before this one is closed.
        if (currentState != stateAtCreate) {
            UnionFragment fresh = new UnionFragment();
            frame.closeCurrentWindow();
            frame.showWindow(fresh);
        } else {
            super.onShow();
        }
    }

    @Override
    public void onRefresh() {
        final int currentState = CityIdResolver.resolveCityId();
        if (currentState != stateAtCreate) {
            UnionFragment fresh = new UnionFragment();
            frame.closeCurrentWindow();
            frame.showWindow(fresh);
        } else {
            super.onRefresh();
        }
    }

    public void refreshBadge() {
        if (listPanel != null) {
            // The observer is removed only when listPanel exists, which happens only in
            // buildPanels' non -1 branch.
            SecondClock.getInstance().removeObserver(EventCodes.CODE_42);
        }
    }

    public TreasurePage getSidePanel() {
        return sidePanel;
    }

    public final void buildPanels() {
        if (headerPanel == null) {
            headerPanel = new TorvaNorListFragment();
        }
        headerPanel.reset();
        if (stateAtCreate == -1) {
            if (emptyPanel == null) {
                emptyPanel = new LieutenantPanel();
            }
            addPage(emptyPanel);
            addPage(headerPanel);
        } else {
            if (listPanel == null) {
                listPanel = new UnionHelpPanel();
            }
            listPanel.reset();
            if (rankPanel == null) {
                rankPanel = new UnionMainPage(1);
            }
            if (memberPanel == null) {
                memberPanel = new UnionMemberTab();
            }
            // This window is registered as the member tab's UnionPanelCallbacks listener.
            memberPanel.setListener(this);
            memberPanel.reset();
            if (shopPanel == null) {
                shopPanel = new PresentFragment();
            }
            shopPanel.reset();
            if (sidePanel == null) {
                sidePanel = new TreasurePage(activity);
            }
            if (logPanel == null) {
                logPanel = new UnionEventPage();
            }
            logPanel.reset();
            if (inviteShelf == null) {
                inviteShelf = new UnionMessageBoardPage();
            }
            inviteShelf.reset();
            if (listPanel == null) {
                listPanel = new UnionHelpPanel();
            }
            listPanel.reset();
            if (contentPanel == null) {
                contentPanel = new MarkListPanel(activity);
            }
            // The order of these calls fixes the page indexes: inviteShelf, the message board
            // page, is added seventh and so sits at index 6, which onPageChanged depends on.
            addPage(rankPanel);
            addPage(memberPanel);
            addPage(shopPanel);
            addPage(sidePanel);
            addPage(logPanel);
            addPage(headerPanel);
            addPage(inviteShelf);
            addPage(listPanel);
            addPage(contentPanel);
        }
    }

    @Override
    public void onPageChanged(int index) {
        int messageBoardPageIndex = 6;
        // In the -1 layout only two pages exist, so index 6 never occurs there and the observer is
        // left in place.
        if (index == messageBoardPageIndex) {
            refreshBadge();
        }
    }
}
