/*
 * Handles a tap by playing sound 0 and showing a new RewardCodeAlert through AlertManager, using
 * the treasure window's activity for both.
 */
package ui.treasure;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

public class RewardCodeClickListener
  implements View.OnClickListener
{
  public final TreasureWindow owner;

  public RewardCodeClickListener(TreasureWindow owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    SoundPlayer.play((byte) 0);
    AlertManager.show(this.owner.activity, new RewardCodeAlert(this.owner.activity));
  }
}
