/*
 * Count and timestamp for request 2006, plus the target for CityFormWindow.
 */
package game.state;

import app.ui.window.BaseWindow;

public class CityState {
    public int count;
    public long timestamp;
    public BaseWindow target;
}
