package app.game.march.model;

import app.ui.window.BaseWindow;

/**
 * Data holder for the parameters of the march requests.
 */
public class MarchParams {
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
