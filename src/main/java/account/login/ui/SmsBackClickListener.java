/*
 * Back handler for a PhoneLoginPage: with a parent window it goes back in the page's frame.
 * Without one it builds a LoginChoosePage with the page's validator as host and shows it through
 * showWindowHidingAnchor, where DialogBackClickListener uses showWindow.
 */
package account.login.ui;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.window.BaseWindow;
import app.ui.util.SoundPlayer;

public class SmsBackClickListener implements View.OnClickListener
{
  public final PhoneLoginPage host;
  public final BaseWindow parentWindow;

  public SmsBackClickListener(final PhoneLoginPage host2, final BaseWindow parentWindow)
  {
    host = host2;
    this.parentWindow = parentWindow;
  }

  @Override
  public void onClick(View v)
  {
    SoundPlayer.play(R.raw.button_sound_close);
    if (parentWindow != null) {
      host.frame.goBack();
    } else {
      LoginChoosePage window = new LoginChoosePage(GameActivity.GAME_ACT, host.validator);
      host.frame.showWindowHidingAnchor(window);
    }
  }
}
