/*
 * When its box is checked, it unchecks the league and private boxes, takes focus off the name
 * field and selects option 0. The invite button is then enabled if any of the five resource counts
 * is positive; otherwise the button is left as it was.
 */
package app.city.form;

import android.widget.CompoundButton;

public class OptionZeroCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final ResShareWindow page;
  
  public OptionZeroCheckListener (ResShareWindow page)
  {
    this.page = page;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      ResShareWindow.getLeagueCheck(this.page).setChecked(false);
      ResShareWindow.getPrivateCheck(this.page).setChecked(false);
      ResShareWindow.getPrivateName(this.page).clearFocus();
      ResShareWindow.setSelected(this.page, 0);
      
      if (ResShareWindow.getResCounts(this.page)[0] > 0 ||
          ResShareWindow.getResCounts(this.page)[1] > 0 ||
          ResShareWindow.getResCounts(this.page)[2] > 0 ||
          ResShareWindow.getResCounts(this.page)[3] > 0 ||
          ResShareWindow.getResCounts(this.page)[4] > 0)
      {
        ResShareWindow.getInviteButton(this.page).setEnabled(true);
      }
    }
    else
    {
      // Unchecking disables the invite button only if the league and private boxes are also
      // unchecked, so the button stays enabled while another option is checked.
      if (!ResShareWindow.getLeagueCheck(this.page).isChecked() &&
          !ResShareWindow.getPrivateCheck(this.page).isChecked())
      {
        ResShareWindow.getInviteButton(this.page).setEnabled(false);
      }
    }
  }
}
