/*
 * Plays sound 0 and points the owning OfficerPanel at tab index 1 with a fresh TabOneData in mode
 * 0 for the current officer. It then passes packet handler 27 to fillTabData, with no confirmation
 * dialog first.
 */
package app.game.officer.click;

import android.view.View;

import app.army.data.PacketFactory;
import app.army.data.TabOneData;
import app.command.officer.Officer;
import app.ui.util.SoundPlayer;

public class SelectActionZeroClick implements View.OnClickListener {
    public final OfficerPanel owner;
    
    public SelectActionZeroClick(OfficerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // officerRecord and its officer must be set before the click, or this line throws.
        Officer officer = this.owner.officerRecord.officer;
        this.owner.tabIndex2 = 1;
        // The fresh object replaces any earlier TabOneData, so a mode chosen before is not kept.
        this.owner.tabOneData = new TabOneData();
        this.owner.tabOneData.officerId = officer.id;
        this.owner.tabOneData.mode = 0;
        this.owner.fillTabData(PacketFactory.getInstance().getHandler(27));
    }
}
