/*
 * Plays sound 0 and points the owning OfficerPanel at tab index 0 with a fresh ArmyCommandRequest
 * in mode 0 for the current officer. It then passes packet handler 28 to fillTabData.
 */
package app.game.officer.click;

import android.view.View;

import app.army.data.ArmyCommandRequest;
import app.army.data.PacketFactory;
import app.command.officer.Officer;
import app.ui.util.SoundPlayer;

public class SelectModeZeroClick implements View.OnClickListener {
    public final OfficerPanel owner;
    
    public SelectModeZeroClick(OfficerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        Officer officer = this.owner.officerRecord.officer;
        this.owner.tabIndex2 = 0;
        // Only tabZeroData is replaced here; any tabOneData set by other listeners stays on the
        // panel.
        this.owner.tabZeroData = new ArmyCommandRequest();
        this.owner.tabZeroData.officerId = officer.id;
        // The fields are set before fillTabData is called, so they are in place when it runs.
        this.owner.tabZeroData.mode = 0;
        this.owner.fillTabData(PacketFactory.getInstance().getHandler(28));
    }
}
