/*
 * Validates a ChangePasswordView's form on click, reading its four inputs through the view's
 * static accessors and trimming each one. The checks run in order: all filled (B0026), email
 * pattern (B0035), new and confirmation passwords equal (B0036), and every password at least six
 * characters (B0037). The first failure shows its toast and stops. Only a form that passes every
 * check shows the loading indicator, which the view hides again when a result arrives.
 */
package account.ui;

import android.view.View;

import app.command.AppConfig;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

public class ChangePasswordSubmitListener implements View.OnClickListener {
  public final ChangePasswordView page;

  public ChangePasswordSubmitListener(ChangePasswordView page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    SoundPlayer.play((byte) 0);
    // The email comes from a TextView that createContentView fills only in debug mode; when it is
    // empty, the first check fails with toast B0026.
    String email = ChangePasswordView.getEmailText(page).getText().toString().trim();
    String oldPwd = ChangePasswordView.getOldPwdEdit(page).getText().toString().trim();
    String newPwd = ChangePasswordView.getNewPwdEdit(page).getText().toString().trim();
    String surePwd = ChangePasswordView.getSurePwdEdit(page).getText().toString().trim();
    if (!"".equals(email) && !"".equals(oldPwd) && !"".equals(newPwd) && !"".equals(surePwd)) {
      String pattern = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
      if (!email.matches(pattern)) {
        MainUi.getInstance().animToast.show(R.string.B0035);
      } else {
        if (!newPwd.equals(surePwd)) {
          MainUi.getInstance().animToast.show(R.string.B0036);
        } else {
          if (oldPwd.length() >= 6 && newPwd.length() >= 6 && surePwd.length() >= 6) {
            ChangePasswordView.getActivity(page).showLoading();
            if (AppConfig.debugMode) {
              if (ChangePasswordView.getCallback(page) != null) {
                ChangePasswordView.getCallback(page).changePassword(email, oldPwd, newPwd, surePwd);
              }
            }
          } else {
            MainUi.getInstance().animToast.show(R.string.B0037);
          }
        }
      }
    } else {
      MainUi.getInstance().animToast.show(R.string.B0026);
    }

  }
}
