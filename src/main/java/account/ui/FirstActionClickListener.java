/*
 * On click, plays sound 0 and asks the owning SettingWindow to show its account dialog.
 */
package account.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class FirstActionClickListener implements View.OnClickListener {
  public final SettingWindow owner;

  public FirstActionClickListener(SettingWindow owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    SoundPlayer.play((byte) 0);
    this.owner.showAccountDialog();
  }
}
