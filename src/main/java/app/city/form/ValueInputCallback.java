package app.city.form;

import com.belleria.war2victory.activity.GameActivity;

/**
 * Applies a typed amount to one slider. listener.index acts as that slider's cap, and
 * listener.slot picks the slider.
 */
public class ValueInputCallback
  implements GameActivity.ResultCallback
{
  public final SliderInputClickListener listener;
  
  public ValueInputCallback (SliderInputClickListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void onResult(String result)
  {
    String text = result.trim();
    
    try
    {
      int value = Integer.parseInt(text);
      if (value > this.listener.index)
      {
        // Above the cap, the bar, the label and the stored amount are all pinned at the cap.
        // With cap 500 and input 800, the bar sits at 500 and the stored amount is
        // 500.
        ResShareWindow.getSeekBars(this.listener.page)[this.listener.slot].setProgress(this.listener.index);
        ResShareWindow.getSeekBars(this.listener.page)[this.listener.slot]
          .setRightLabel1Text(String.valueOf(this.listener.index));
        ResShareWindow.getResCounts(this.listener.page)[this.listener.slot] = this.listener.index;
      }
      else
      {
        // Within the cap, only the bar's progress is set here.
        ResShareWindow.getSeekBars(this.listener.page)[this.listener.slot].setProgress(value);
      }
    }
    catch (Exception e)
    {
      // Input that fails to parse, such as empty text, letters or a number beyond int range, pins
      // the bar, the label and the stored amount at the cap.
      ResShareWindow.getSeekBars(this.listener.page)[this.listener.slot].setProgress(this.listener.index);
      ResShareWindow.getSeekBars(this.listener.page)[this.listener.slot].setRightLabel1Text(String.valueOf(this.listener.index));
      ResShareWindow.getResCounts(this.listener.page)[this.listener.slot] = this.listener.index;
    }
    
    // Same enable rule as SliderListener: at least one amount above zero and at least one checked
    // share box.
    if (ResShareWindow.getResCounts(this.listener.page)[0] == 0 && ResShareWindow.getResCounts(this.listener.page)[1] == 0 &&
        ResShareWindow.getResCounts(this.listener.page)[2] == 0 && ResShareWindow.getResCounts(this.listener.page)[3] == 0 &&
        ResShareWindow.getResCounts(this.listener.page)[4] == 0)
    {
      ResShareWindow.getInviteButton(this.listener.page).setEnabled(false);
    }
    else if (ResShareWindow.getLeagueCheck(this.listener.page).isChecked() || 
             ResShareWindow.getPublicCheck(this.listener.page).isChecked() ||
         ResShareWindow.getPrivateCheck(this.listener.page).isChecked())
    {
      ResShareWindow.getInviteButton(this.listener.page).setEnabled(true);
    }
    else
    {
      ResShareWindow.getInviteButton(this.listener.page).setEnabled(false);
    }
    
    // Same invite-code format as SliderListener.
    String code = new StringBuilder()
      .append("#:res:")
      .append(ResShareWindow.getResCounts(this.listener.page)[0]).append(',')
      .append(ResShareWindow.getResCounts(this.listener.page)[1]).append(',')
      .append(ResShareWindow.getResCounts(this.listener.page)[2]).append(',')
      .append(ResShareWindow.getResCounts(this.listener.page)[3]).append(',')
      .append(ResShareWindow.getResCounts(this.listener.page)[4]).append("$")
      .append((int) ResShareWindow.getShareType(this.listener.page))
      .toString();
    
    ResShareWindow.setInviteCode(this.listener.page, code);
  }
}
