/*
 * Click handler for a PhoneLoginPage that always turns auto-login on. It reads and trims the
 * account and password fields and records the password on the activity. When both fields are
 * non-empty it shows loading and, in debug mode only, saves the flag, stores the credentials with
 * setAutoLogin, resets login state and calls loginWithPassword.
 */
package account.login.ui;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.AppConfig;
import app.mainui.MainUi;
import app.ui.util.GameSettings;
import app.ui.util.SoundPlayer;
import account.service.AccountManager;

public class AutoLoginClickListener implements View.OnClickListener
{
  public final PhoneLoginPage host;

  public AutoLoginClickListener(final PhoneLoginPage host)
  {
    this.host = host;
  }

  @Override
  public void onClick(View v)
  {
    SoundPlayer.play((byte) 0);

    final String email = host.accountField.getText().toString().trim();
    final String password = host.passwordField.getText().toString().trim();
    GameActivity.GAME_ACT.password = password;
    // This is set before the emptiness check, so an empty field still leaves auto-login on.
    GameActivity.GAME_ACT.autoLoginState = true;

    if ((!"".equals(email)) && (!"".equals(password)))
    {
      GameActivity.GAME_ACT.showLoading();
      if (AppConfig.debugMode) {
        GameSettings.saveBoolean(GameActivity.GAME_ACT, GameActivity.GAME_ACT.autoLoginState);
        if (GameActivity.GAME_ACT.autoLoginState) {
          host.setAutoLogin(email, password);
        }
        AccountManager.resetLogin();
        host.loginWithPassword(email, password);
      }
    }
    else {
      MainUi.getInstance().animToast.show(R.string.B0026);
    }
  }
}
