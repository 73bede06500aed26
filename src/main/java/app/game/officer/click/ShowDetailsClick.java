/*
 * Plays sound 0 and shows a DismissOfficerDialog for the panel's current officer through
 * AlertManager. The panel's activity is used both to build the dialog and to show it.
 */
package app.game.officer.click;

import android.view.View;

import alert.AlertManager;
import app.command.officer.Officer;
import app.ui.util.SoundPlayer;

public class ShowDetailsClick implements View.OnClickListener {
    public final OfficerPanel owner;
    
    public ShowDetailsClick(OfficerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        // The whole Officer object is handed to the dialog, not only its id.
        Officer officer = this.owner.officerRecord.officer;
        DismissOfficerDialog dialog = new DismissOfficerDialog(this.owner.activity, officer);
        AlertManager.show(this.owner.activity, dialog);
    }
}
