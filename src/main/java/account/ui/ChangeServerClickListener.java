/*
 * On click, plays sound 0 and pushes a new LoginTabPage onto the owner's frame. The page is built
 * from the owning SettingWindow and the activity's serverAgent.
 */
package account.ui;

import android.view.View;

import account.login.ui.LoginTabPage;
import app.ui.util.SoundPlayer;

public class ChangeServerClickListener implements View.OnClickListener {
  public final SettingWindow owner;

  public ChangeServerClickListener(SettingWindow owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    SoundPlayer.play((byte) 0);
    LoginTabPage loginTabPage = new LoginTabPage(this.owner, SettingWindow.getActivity(this.owner).serverAgent);
    SettingWindow.getFrame(this.owner).showWindow(loginTabPage);
  }
}
