/*
 * Login button handler of AccountLoginPage: it trims both fields and stores the password and the
 * checkbox state on the activity. It then checks, in this order, that both fields are present, the
 * e-mail format and the password length. Only when all pass does it show loading and, in debug
 * mode, save the auto-login flag, store the password if auto-login is on, reset login state and
 * log in through the page.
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

public class LoginClickListener implements View.OnClickListener
{
  public final AccountLoginPage dialog;

  public LoginClickListener(final AccountLoginPage accountLoginPageEx) {
    dialog = accountLoginPageEx;
  }

  @Override
  public void onClick(View v) {
    SoundPlayer.play((byte) 0);
    final String email = AccountLoginPage.getUsernameField(dialog).getText().toString().trim();
    final String password = AccountLoginPage.getPasswordField(dialog).getText().toString().trim();
    GameActivity.GAME_ACT.password = password;
    // The checkbox state is copied even when the checks below fail.
    GameActivity.GAME_ACT.autoLoginState = AccountLoginPage.getAutoLoginCheckBox(dialog).isChecked();

    if ((!"".equals(email)) && (!"".equals(password)))
    {
      // e-mail address format check
      if (!email.matches("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$"))
      {
        MainUi.getInstance().animToast.show(R.string.B0035);
        return;
      }

      // Length is counted after trimming, so " abc " becomes "abc" and is rejected with three
      // characters.
      if (password.length() < 4) {
        MainUi.getInstance().animToast.show(R.string.B0037);
        return;
      }
      
      GameActivity.GAME_ACT.showLoading();
      if (AppConfig.debugMode) {
        GameSettings.saveBoolean(GameActivity.GAME_ACT, GameActivity.GAME_ACT.autoLoginState);
        if (GameActivity.GAME_ACT.autoLoginState) {
          AccountLoginPage.savePasswordFor(dialog, email, password);
        }
        AccountManager.resetLogin();
        AccountLoginPage.switchAccountFor(dialog, email, password);
      }
    }
    else {
      MainUi.getInstance().animToast.show(R.string.B0026);
    }
  }
}
