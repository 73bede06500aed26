/*
 * Keeps one resource slider's amount and the share window's invite state in step. While the bar is
 * dragged, only its label changes. On release, the bar's progress is stored into resCounts at
 * index and the invite button is re-evaluated. The invite code that ConfirmClickListener sends is
 * then rebuilt.
 */
package app.city.form;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

public class SliderListener
  implements GameSeekBar.SeekBarListener
{
  public final ResShareWindow page;
  public final int index;
  
  public SliderListener(ResShareWindow page, int index)
  {
    this.page = page;
    this.index = index;
  }
  
  @Override
  public void onValueChanged(long value)
  {
    // While dragging, only the label changes. The stored amount is updated in onTrackingStopped.
    ResShareWindow.getSeekBars(this.page)[this.index].setRightLabel1Text(String.valueOf(value));
  }
  
  @Override
  public void onTrackingStopped(SeekBar seekBar)
  {
    ResShareWindow.getResCounts(this.page)[this.index] = seekBar.getProgress();
    
    // The button needs both a positive amount and a checked option: if all five counts are zero it
    // is disabled, otherwise it is enabled exactly when some option box is checked.
    if (ResShareWindow.getResCounts(this.page)[0] == 0 && ResShareWindow.getResCounts(this.page)[1] == 0 &&
        ResShareWindow.getResCounts(this.page)[2] == 0 && ResShareWindow.getResCounts(this.page)[3] == 0 &&
        ResShareWindow.getResCounts(this.page)[4] == 0)
    {
      ResShareWindow.getInviteButton(this.page).setEnabled(false);
    }
    else if (ResShareWindow.getLeagueCheck(this.page).isChecked() || 
             ResShareWindow.getPublicCheck(this.page).isChecked() ||
         ResShareWindow.getPrivateCheck(this.page).isChecked())
    {
      ResShareWindow.getInviteButton(this.page).setEnabled(true);
    }
    else
    {
      ResShareWindow.getInviteButton(this.page).setEnabled(false);
    }
    
    // The code lists the five counts followed by the share type; for example, counts 100, 0, 0,
    // 50, 0 with share type value 1 give #:res:100,0,0,50,0$1.
    String code = new StringBuilder()
      .append("#:res:")
      .append(ResShareWindow.getResCounts(this.page)[0]).append(',')
      .append(ResShareWindow.getResCounts(this.page)[1]).append(',')
      .append(ResShareWindow.getResCounts(this.page)[2]).append(',')
      .append(ResShareWindow.getResCounts(this.page)[3]).append(',')
      .append(ResShareWindow.getResCounts(this.page)[4]).append("$")
      .append((int) ResShareWindow.getShareType(this.page))
      .toString();
    
    ResShareWindow.setInviteCode(this.page, code);
  }
}
