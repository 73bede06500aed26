/*
 * Handles a tap on the baptize button by playing sound 0 and then showing the baptize confirmation
 * message, whose confirm action is a BaptizeConfirmClickListener tied back to this listener.
 */
package ui.treasure;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;

public class BaptizeClickListener
  implements View.OnClickListener
{
  public final BaptizePanel owner;

  public BaptizeClickListener(BaptizePanel owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    SoundPlayer.play((byte) 0);
    DialogHelper.showSimpleMessageRes(R.string.baptize_confirm, new BaptizeConfirmClickListener(this));
  }
}
