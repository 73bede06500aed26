/*
 * Opens a TreasureItemPanel for the clicked drop, parented to the drop adapter's CreepPanel and
 * shown through that panel's activity window manager.
 */
package app.map.creep;

import android.view.View;

import app.command.map.DropItem;
import app.ui.util.SoundPlayer;

/**
 * 战利品的点击监听
 */
public class DropItemClickListener implements View.OnClickListener {
    public final CreepPanel.DropAdapter dropAdapter;
    public final DropItem drop;

    public DropItemClickListener(CreepPanel.DropAdapter dropAdapter, DropItem drop) {
        this.dropAdapter = dropAdapter;
        this.drop = drop;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // iconId goes through Integer.parseInt, so a non-numeric id throws NumberFormatException;
        // the drop rate is passed as the panel's type.
        TreasureItemPanel panel = new TreasureItemPanel(dropAdapter.owner,
                drop.name, Integer.parseInt(drop.iconId), drop.introduction, drop.rate,
                drop.number);
        CreepPanel.activityOf(dropAdapter.owner).mGameWindowManager.showWindow(panel);
    }
}
