/*
 * Plays a click sound and asks the officer panel to request an appointment again.
 */
package app.game.officer.click;

import android.view.View;

import app.ui.util.SoundPlayer;

public class RefreshListener implements View.OnClickListener {

    public final OfficerPanel panel;

    public RefreshListener(OfficerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        panel.requestAppointment();
    }

}
