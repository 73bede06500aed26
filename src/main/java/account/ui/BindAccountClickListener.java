/*
 * Validates a BindAccountView's form on click, storing the trimmed email and both passwords in the
 * page's public fields and showing a toast for the first check that fails. The checks run in a
 * fixed order: all three filled (B0026), email pattern (B0035), passwords equal (B0036), at least
 * six characters (B0037). Only input that passes every check shows the loading indicator.
 */
package account.ui;

import android.view.View;

import app.command.AppConfig;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

public class BindAccountClickListener implements View.OnClickListener {
  public final BindAccountView page;

  public BindAccountClickListener(BindAccountView page) {
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    SoundPlayer.play((byte) 0);
    // Values are trimmed before any check, so " abc12 " counts as five characters and fails the
    // length test.
    page.email = page.emailEdit.getText().toString().trim();
    page.password = page.pwdEdit.getText().toString().trim();
    page.repassword = page.repwdEdit.getText().toString().trim();
    if (!"".equals(page.email) && !"".equals(page.password) && !"".equals(page.repassword)) {
      String pattern = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
      if (!page.email.matches(pattern)) {
        MainUi.getInstance().animToast.show(R.string.B0035);
      } else {
        if (!page.password.equals(page.repassword)) {
          MainUi.getInstance().animToast.show(R.string.B0036);
        } else {
          if (page.password.length() >= 6 && page.repassword.length() >= 6) {
            BindAccountView.getActivity(page).showLoading();
            // The callback is reached only in debug mode and only once one has been bound; it
            // receives the email again as its fourth argument.
            if (AppConfig.debugMode) {
              if (page.callback != null) {
                page.callback.bindAccount(page.email, page.password, page.repassword, page.email);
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
