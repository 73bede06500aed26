/*
 * On click, plays sound 0 and calls onLoginRequested on the owning SettingWindow.
 */
package account.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class ServerClickListener implements View.OnClickListener {
  public final SettingWindow owner;

  public ServerClickListener(SettingWindow owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    SoundPlayer.play((byte) 0);
    this.owner.onLoginRequested();
  }
}
