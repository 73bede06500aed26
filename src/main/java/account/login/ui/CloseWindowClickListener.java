/*
 * Exit listener for the agreement window opened by OpenWindowClickListener; a click plays the
 * close sound and goes back in the frame of that listener's PhoneLoginPage.
 */
package account.login.ui;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.ui.util.SoundPlayer;

public class CloseWindowClickListener implements View.OnClickListener
{
  public final OpenWindowClickListener parent;

  public CloseWindowClickListener(final OpenWindowClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(View v)
  {
    SoundPlayer.play(R.raw.button_sound_close);
    parent.host.frame.goBack();
  }
}
