/*
 * Back handler for AccountLoginPage: with a parent window it goes back in the page's frame, and
 * without one it shows a new LoginChoosePage built with the page's host.
 */
package account.login.ui;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.ui.window.BaseWindow;
import app.ui.util.SoundPlayer;

public class DialogBackClickListener implements View.OnClickListener
{
  public final AccountLoginPage dialog;
  public final BaseWindow parentWindow;
  
  public DialogBackClickListener(final AccountLoginPage dialog, final BaseWindow window)
  {
    this.dialog = dialog;
    parentWindow = window;
  }

  @Override
  public void onClick(View v)
  {
    SoundPlayer.play(R.raw.button_sound_close);
    // parentWindow is the parent that was passed to the AccountLoginPage constructor.
    if (parentWindow != null) {
      AccountLoginPage.getWindowManager(dialog).goBack();
    } else {
      LoginChoosePage window = new LoginChoosePage(GameActivity.GAME_ACT, AccountLoginPage.getHost(dialog));
      AccountLoginPage.getWindowManager(dialog).showWindow(window);
    }
  }
}
