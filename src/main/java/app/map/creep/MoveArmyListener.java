/*
 * On click, plays sound 1 and runs an ExpeditionTask for the owner's tile coordinates, passing the
 * owning tile info window along with them.
 */
package app.map.creep;

import android.view.View;

import app.task.queue.action.ExpeditionTask;
import app.ui.util.SoundPlayer;

public class MoveArmyListener implements View.OnClickListener {

    public final TileInfoWindow owner;
    
    public MoveArmyListener(TileInfoWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        int x = owner.tileInfo.x;
        int y = owner.tileInfo.y;
        ExpeditionTask task = new ExpeditionTask(owner, x, y);
        task.execute();
    }
}
