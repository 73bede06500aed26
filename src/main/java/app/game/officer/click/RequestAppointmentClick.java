/*
 * Plays sound 0, then calls the owning OfficerPanel's requestAppointment, which carries out the
 * request itself.
 */
package app.game.officer.click;

import android.view.View;

import app.ui.util.SoundPlayer;

public class RequestAppointmentClick implements View.OnClickListener {
    public final OfficerPanel owner;
    
    public RequestAppointmentClick(OfficerPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        this.owner.requestAppointment();
    }
}
