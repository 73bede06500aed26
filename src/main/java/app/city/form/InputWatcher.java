/*
 * Typing into the share window's name field switches the selection to option 2: it checks the
 * league box and clears the public and private boxes.
 */
package app.city.form;

import android.text.Editable;
import android.text.TextWatcher;

public class InputWatcher
  implements TextWatcher
{
  public final ResShareWindow page;
  
  public InputWatcher (ResShareWindow page)
  {
    this.page = page;
  }
  
  @Override
  public void afterTextChanged(Editable s)
  {
    // Emptying the field changes nothing, so whichever option was last chosen stays selected.
    if (s.toString().length() > 0)
    {
      ResShareWindow.getLeagueCheck(this.page).setChecked(true);
      ResShareWindow.getPublicCheck(this.page).setChecked(false);
      ResShareWindow.getPrivateCheck(this.page).setChecked(false);
      ResShareWindow.setSelected(this.page, 2);
    }
  }
  
  @Override
  public void beforeTextChanged (CharSequence s, int start, int count, int after)
  {
  }
  
  @Override
  public void onTextChanged (CharSequence s, int start, int before, int count)
  {
  }
}
