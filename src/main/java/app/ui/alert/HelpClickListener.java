/*
 * Plays click sound 1 and then runs the panel's onHelpClick when the help button is pressed.
 */
package app.ui.alert;

import android.view.View;

import app.ui.util.SoundPlayer;

public class HelpClickListener implements View.OnClickListener {
    public final HelpPanel panel;

    public HelpClickListener(HelpPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 1);
        panel.onHelpClick();
    }
}
