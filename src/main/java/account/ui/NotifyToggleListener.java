/*
 * Saves the switch state under preference key "22" in the SettingWindow's preferences. It then
 * shows message nv01s902 with an ExitGameClickListener, whose click exits the game.
 */
package account.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.ui.util.DialogHelper;
import com.belleria.war2victorylib.R;

public class NotifyToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final SettingWindow owner;

  public NotifyToggleListener(SettingWindow owner) {
    this.owner = owner;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SharedPreferences.Editor editor = SettingWindow.getPrefs(this.owner).edit();
    editor.putBoolean("22", isChecked);
    // commit writes synchronously, so the value is stored before the message appears and before
    // any exit that follows from it.
    editor.commit();
    DialogHelper.showMessageRes(R.string.nv01s902, new ExitGameClickListener(this));
  }
}
