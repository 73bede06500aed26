/*
 * Display state flags with an optional target. setTarget sets dirty to true along with the target,
 * and nothing in this class clears it.
 */
package app.game.message;

import app.command.requirement.CimeliaInfo;

public class ViewState extends FlagStateData {
    public boolean visible = true;
    public boolean dirty = false;
    public boolean selected;
    public boolean enabled = false;
    public boolean locked = false;
    public CimeliaInfo target;

    public ViewState() {
    }

    public void setTarget(CimeliaInfo target) {
        this.target = target;
        this.dirty = true;
    }
}
