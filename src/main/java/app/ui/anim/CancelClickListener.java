/*
 * Click listener that plays sound 0 and dismisses the current alert through AlertManager.
 * RewardDialog puts it on the exit button in every mode except selection mode 3.
 */
package app.ui.anim;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

/**
 * Wrapper class for dismiss handling for dialog.
 */
public class CancelClickListener implements View.OnClickListener
{
    public final RewardDialog dialog;

    public CancelClickListener( RewardDialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v )
    {
        SoundPlayer.play( (byte)0 );
        AlertManager.dismiss();
    }
}
