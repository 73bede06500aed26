package app.map.creep;

import android.view.View;

import app.command.map.CreepBuff;
import app.ui.util.SoundPlayer;

public class DetailClickListener implements View.OnClickListener {
    public final CreepPanel.BuffAdapter owner;
    public final CreepBuff entry;

    public DetailClickListener(final CreepPanel.BuffAdapter owner, final CreepBuff entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onClick(final View v) {
        SoundPlayer.play((byte) 1);
        // Opens a panel for the captured entry, passing its id, detailIcon and introduction,
        // with the adapter's creep panel as parent.
        final TreasureItemPanel panel = new TreasureItemPanel(owner.creepPanel, entry.id, entry.detailIcon, entry.introduction);
        CreepPanel.activityOf(owner.creepPanel).mGameWindowManager.showWindow(panel);
    }
}
