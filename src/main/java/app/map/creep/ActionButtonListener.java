/*
 * On click, plays sound 0 and starts a march request for the owning creep panel. The request uses
 * the panel's activity, current window and title, the fixed value 4, and the creep's x and y.
 */
package app.map.creep;

import android.view.View;

import app.march.MarchRequestTask;
import app.ui.util.SoundPlayer;

public class ActionButtonListener implements View.OnClickListener {
    public final CreepPanel owner;

    public ActionButtonListener(final CreepPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        SoundPlayer.play((byte) 0);
        new MarchRequestTask(CreepPanel.activityOf(owner),
                CreepPanel.windowFrameOf(owner).getCurrentWindow(), 4,
                CreepPanel.titleOf(owner), owner.creep.x, owner.creep.y)
                .execute();
    }
}
