/*
 * Click handler for the recovery button of AccountLoginPage: it plays the button sound and opens
 * password recovery only in debug mode, and otherwise does nothing more.
 */
package account.login.ui;

import android.view.View;

import app.command.AppConfig;
import app.ui.util.SoundPlayer;
import account.service.AccountManager;

public class PwdBackClickListener implements View.OnClickListener
{
  public final AccountLoginPage dialog;

  public PwdBackClickListener(final AccountLoginPage accountLoginPageEx)
  {
    dialog = accountLoginPageEx;
  }

  @Override
  public void onClick(View v)
  {
    SoundPlayer.play((byte) 0);
    if (AppConfig.debugMode)
      AccountManager.openPasswordRecovery();
  }
}
