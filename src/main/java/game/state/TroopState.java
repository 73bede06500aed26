/*
 * Kind, timestamp, and count for request 2009, plus the window refreshed afterward.
 */
package game.state;

import app.ui.window.BaseWindow;

public class TroopState {
    public byte kind;
    public long timestamp;
    public int count;
    public BaseWindow target;
}
