/*
 * On click, plays sound 0 through SoundPlayer and asks the owning SettingWindow to start account
 * binding.
 */
package account.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class AccountClickListener implements View.OnClickListener {
  public final SettingWindow owner;

  public AccountClickListener(SettingWindow owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    SoundPlayer.play((byte) 0);
    this.owner.requestBindAccount();
  }
}
