/*
 * Count and timestamp for request 2008, plus target and level for CityFormView.
 */
package game.state;

import app.ui.window.BaseWindow;

public class BuildState {
    public int count;
    public long timestamp;
    public BaseWindow target;
    public int level;
}
