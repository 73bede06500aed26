/*
 * On click, plays sound 0 and asks the owning SettingWindow to request an unbind.
 */
package account.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class SecondActionClickListener implements View.OnClickListener {
  public final SettingWindow owner;

  public SecondActionClickListener(SettingWindow owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    SoundPlayer.play((byte) 0);
    this.owner.requestUnbind();
  }
}
