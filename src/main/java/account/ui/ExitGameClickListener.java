/*
 * Exits the game on click, reaching the activity through the SettingWindow held by the
 * NotifyToggleListener that created this listener. Unlike the other listeners, it plays no click
 * sound.
 */
package account.ui;

import android.view.View;

public class ExitGameClickListener implements View.OnClickListener {
  public final NotifyToggleListener toggleListener;

  public ExitGameClickListener(NotifyToggleListener toggleListener) {
    this.toggleListener = toggleListener;
  }

  @Override
  public void onClick(View v) {
    SettingWindow.getActivity(this.toggleListener.owner).exitGame();
  }
}
