/*
 * Handles a tap on the decompose button by playing sound 0 and then showing the decompose
 * confirmation, whose confirm action is a DecomposeSendClickListener tied to this listener.
 */
package ui.treasure;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;

public class DecomposeConfirmClickListener
   implements View.OnClickListener
{
    public final DecomposeWindow owner;

    public DecomposeConfirmClickListener(DecomposeWindow owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        SoundPlayer.play((byte) 0);
        DialogHelper.showSimpleMessageRes(R.string.decompose_confirm, new DecomposeSendClickListener(this));
    }
}
