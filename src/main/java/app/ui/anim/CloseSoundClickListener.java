/*
 * Click listener for the dialog's top-right close icon: it plays the close-button sound and
 * dismisses the current alert. RewardDialog attaches it in every mode.
 */
package app.ui.anim;

import android.view.View;

import com.belleria.war2victorylib.R;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

/**
 * Wrapper class for dismiss handling for dialog.
 */
public class CloseSoundClickListener implements View.OnClickListener
{
    public final RewardDialog dialog;

    public CloseSoundClickListener( RewardDialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v )
    {
        SoundPlayer.play( R.raw.button_sound_close );
        AlertManager.dismiss();
    }
}
