/*
 * Runs when the release confirmation is accepted. It points the owning OfficerPanel at tab index 1
 * with a fresh TabOneData in mode 1 for the current officer, then passes packet handler 27 to
 * fillTabData.
 */
package app.game.officer.click;

import android.view.View;

import app.army.data.PacketFactory;
import app.army.data.TabOneData;
import app.command.officer.Officer;
import app.ui.util.SoundPlayer;

public class ConfirmReleaseOfficerClick implements View.OnClickListener {
    public final ReleaseOfficerConfirmClick owner;
    
    public ConfirmReleaseOfficerClick(ReleaseOfficerConfirmClick owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // owner.owner is the OfficerPanel; its officerRecord and officer must be set before the
        // click, or this line throws.
        Officer officer = this.owner.owner.officerRecord.officer;
        this.owner.owner.tabIndex2 = 1;
        // tabIndex2 and the new TabOneData are set before fillTabData is called, so they are in
        // place when it runs.
        this.owner.owner.tabOneData = new TabOneData();
        this.owner.owner.tabOneData.officerId = officer.id;
        this.owner.owner.tabOneData.mode = 1;
        this.owner.owner.fillTabData(PacketFactory.getInstance().getHandler(27));
    }
}
