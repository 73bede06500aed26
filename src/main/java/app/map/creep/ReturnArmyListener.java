/*
 * On click, plays sound 1 and runs a CollectionAddTask for the owner's tile coordinates; unlike
 * the ExpeditionTask in MoveArmyListener, the task is given no window reference.
 */
package app.map.creep;

import android.view.View;

import app.collection.CollectionAddTask;
import app.ui.util.SoundPlayer;

public class ReturnArmyListener implements View.OnClickListener {

    public final TileInfoWindow owner;

    public ReturnArmyListener(TileInfoWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 1);
        int x = owner.tileInfo.x;
        int y = owner.tileInfo.y;
        CollectionAddTask task = new CollectionAddTask(x, y);
        task.execute();
    }
}
