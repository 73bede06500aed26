/*
 * When its box is checked, it unchecks the public and private boxes, takes focus off the name
 * field and selects option 2. The invite button is then enabled if any of the five resource counts
 * is positive; otherwise the button is left as it was.
 */
package app.city.form;

import android.widget.CompoundButton;

public class OptionTwoCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final ResShareWindow page;
  
  public OptionTwoCheckListener (ResShareWindow page)
  {
    this.page = page;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      ResShareWindow.getPublicCheck(this.page).setChecked(false);
      ResShareWindow.getPrivateCheck(this.page).setChecked(false);
      ResShareWindow.getPrivateName(this.page).clearFocus();
      ResShareWindow.setSelected(this.page, 2);
      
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
      // Unchecking disables the invite button only if the public and private boxes are also
      // unchecked, so the button stays enabled while another option is checked.
      if (!ResShareWindow.getPublicCheck(this.page).isChecked() &&
          !ResShareWindow.getPrivateCheck(this.page).isChecked())
      {
        ResShareWindow.getInviteButton(this.page).setEnabled(false);
      }
    }
  }
}
