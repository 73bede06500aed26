package app.game.march.model;

import app.ui.window.BaseWindow;

/**
 * Data holder for the amounts of a market buy or sell, one field per resource type.
 */
public class MarketTradeParams {
    /**
     * X position.
     */
    public int posX;

    /**
     * Y position.
     */
    public int posY;

    /**
     * Unit type id.
     */
    public int unitType;

    /**
     * Unit count.
     */
    public int count;

    /**
     * Owner window.
     */
    public BaseWindow owner;
}
