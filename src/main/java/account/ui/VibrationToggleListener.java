/*
 * Passes the switch state to the owning SettingWindow's setSoundEffect, then has SoundManager
 * re-read its settings.
 */
package account.ui;

import android.widget.CompoundButton;

import app.ui.util.SoundManager;

public class VibrationToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final SettingWindow owner;

  public VibrationToggleListener(SettingWindow owner) {
    this.owner = owner;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    this.owner.setSoundEffect(isChecked);
    SoundManager.getInstance().refreshSettings();
  }
}
