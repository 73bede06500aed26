/*
 * Values MoveArmyCommand sends with 2007, plus the window it refreshes.
 */
package game.state;

import app.ui.window.BaseWindow;

public class ArmyState {
    public long timestamp;
    public int count;
    public byte kind;
    public byte flags;
    public BaseWindow target;
}
