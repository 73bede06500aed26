/*
 * Runs when the execute confirmation is accepted. It points the owning OfficerPanel at tab index 1
 * with a fresh TabOneData in mode 2 for the current officer, then passes packet handler 27 to
 * fillTabData.
 */
package app.game.officer.click;

import android.view.View;

import app.army.data.PacketFactory;
import app.army.data.TabOneData;
import app.command.officer.Officer;
import app.ui.util.SoundPlayer;

public class ConfirmExecuteOfficerClick implements View.OnClickListener {
    public final ExecuteOfficerConfirmClick owner;
    
    public ConfirmExecuteOfficerClick(ExecuteOfficerConfirmClick owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // owner.owner is the OfficerPanel; it must already hold an officerRecord with an officer,
        // or this dereference throws.
        Officer officer = this.owner.owner.officerRecord.officer;

        this.owner.owner.tabIndex2 = 1;
        // A new TabOneData replaces any earlier one, so no id or mode carries over from a previous
        // selection.
        this.owner.owner.tabOneData = new TabOneData();
        this.owner.owner.tabOneData.officerId = officer.id;
        this.owner.owner.tabOneData.mode = 2;
        this.owner.owner.fillTabData(PacketFactory.getInstance().getHandler(27));
    }
}
