/*
 * After click sound 0, opens a number-input dialog for one resource slider; ValueInputCallback
 * applies the value typed in.
 */
package app.city.form;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import dialog.confirm.NumberInputDialog;
import alert.AlertManager;
import app.ui.util.SoundPlayer;

public class SliderInputClickListener
  implements View.OnClickListener
{
  public final ResShareWindow page;
  /**
   * ValueInputCallback reads this as the upper cap for the entered value.
   */
  public final int index;
  /**
   * Position in the seek bars and in resCounts that the entered value updates.
   */
  public final int slot;
  
  public SliderInputClickListener (ResShareWindow page, int index, int slot)
  {
    this.page = page;
    this.index = index;
    this.slot = slot;
  }
  
  @Override
  public void onClick(View v)
  {
    SoundPlayer.play((byte) 0);
    
    AlertManager.show(GameActivity.GAME_ACT, new NumberInputDialog(new ValueInputCallback(this)));
  }
}
