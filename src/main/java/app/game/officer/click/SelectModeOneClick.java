package app.game.officer.click;

import android.view.View;

import app.army.data.ArmyCommandRequest;
import app.army.data.PacketFactory;
import app.command.officer.Officer;
import app.ui.util.SoundPlayer;

public class SelectModeOneClick implements View.OnClickListener {
    public final OfficerPanel owner;
    
    public SelectModeOneClick(OfficerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        Officer officer = OfficerPanel.getOfficerRecord(this.owner).officer;
        OfficerPanel.setTabIndex(this.owner, 0);
        // A new request replaces the old one, so only officerId and mode 1 are set on it.
        OfficerPanel.setTabZeroData(this.owner, new ArmyCommandRequest());
        OfficerPanel.getTabZeroData(this.owner).officerId = officer.id;
        OfficerPanel.getTabZeroData(this.owner).mode = 1;
        // Index and data must be in place before fillTabData is called with handler 28.
        this.owner.fillTabData(PacketFactory.getInstance().getHandler(28));
    }
}
