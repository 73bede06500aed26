/*
 * Tabbed stockpile window with six pages added in a fixed order. Page 0 is a TreasureWindow, pages
 * 1 and 2 are the TreasureListFragment instances kept in fields, and pages 3 to 5 are further
 * TreasureWindows.
 */
package ui.treasure;

import com.belleria.war2victorylib.R;

import app.ui.window.TabWindow;

public class StockpilePanel extends TabWindow {

    public TreasureListFragment infoPanel;
    public TreasureListFragment stockpilePanel;

    public StockpilePanel() {
        super(null);
        setTitleResource(R.string.S10017);
        initTabs();
    }

    /**
     * Casts the page at index i to TreasureWindow; the index follows the order of the addPage
     * calls in initTabs.
     */
    public TreasureWindow getTab(int i) {
        return (TreasureWindow) getPage(i);
    }

    public void initTabs() {
        stockpilePanel = new TreasureListFragment();
        infoPanel = new TreasureListFragment();
        addPage(new TreasureWindow(R.string.S102, 3));
        addPage(infoPanel);
        addPage(stockpilePanel);
        addPage(new TreasureWindow(R.string.S09998, 5));
        addPage(new TreasureWindow(R.string.S09878, 0));
        addPage(new TreasureWindow(R.string.S10116, 4));
    }
}
