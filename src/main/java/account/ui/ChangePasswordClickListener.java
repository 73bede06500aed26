/*
 * On click, plays sound 0, creates a ChangePasswordView under the owning SettingWindow and passes
 * that same view to AccountManager.requestPasswordChange as both arguments. The view shows itself
 * once bindCallback is called.
 */
package account.ui;

import android.view.View;

import account.service.AccountManager;
import app.ui.util.SoundPlayer;

public class ChangePasswordClickListener implements View.OnClickListener {
  public final SettingWindow owner;

  public ChangePasswordClickListener(SettingWindow owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    SoundPlayer.play((byte) 0);
    ChangePasswordView changePasswordView = new ChangePasswordView(this.owner);
    AccountManager.requestPasswordChange(changePasswordView, changePasswordView);
  }
}
