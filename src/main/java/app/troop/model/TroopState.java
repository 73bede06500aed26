/*
 * Plain holder for the inputs that the return task reads to pick its request branch and to build
 * the selection panel.
 */
package app.troop.model;

import app.ui.window.BaseWindow;

/**
 * 军队状态
 */
public class TroopState {
    public int level;
    public long playerId;
    public boolean isAttack;
    /**
     * When true, the return task skips command 11020 and goes straight to 12012.
     */
    public boolean finished = false;
    public BaseWindow troop;
}
