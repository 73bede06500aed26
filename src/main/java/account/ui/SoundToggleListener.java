/*
 * Applies a sound switch change. The owning SettingWindow stores the new state through
 * setSoundVolume and SoundManager re-reads its settings. Music is then replayed when the switch is
 * on or released when it is off.
 */
package account.ui;

import android.widget.CompoundButton;

import app.ui.util.SoundManager;

public class SoundToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final SettingWindow owner;

  public SoundToggleListener(SettingWindow owner) {
    this.owner = owner;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    this.owner.setSoundVolume(isChecked);

    SoundManager.getInstance().refreshSettings();
    if (isChecked) {
      SoundManager.getInstance().replayMusic();
    } else {
      SoundManager.getInstance().releaseMusic();
    }
  }
}
