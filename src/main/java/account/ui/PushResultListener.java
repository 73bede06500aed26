/*
 * Completes a push-setting change started by PushToggleListener. When the command with id 1017
 * finishes, it saves the requested state under preference key "21", marks the SettingWindow as
 * needing a save and hides the loading indicator. Replies with other ids change nothing.
 */
package account.ui;

import android.content.SharedPreferences;

import app.command.BaseCommand;
import app.command.CommandListener;
import com.belleria.war2victory.activity.GameActivity;

public class PushResultListener implements CommandListener {
  public final PushToggleListener toggleListener;
  public final boolean enabled;

  public PushResultListener(PushToggleListener toggleListener, boolean enabled) {
    this.toggleListener = toggleListener;
    this.enabled = enabled;
  }

  @Override
  public void onCmmandFinished(BaseCommand baseCommand) {
    if (baseCommand.commandId == 1017) {
      SharedPreferences.Editor editor = SettingWindow.getPrefs(this.toggleListener.owner).edit();
      editor.putBoolean("21", this.enabled);
      editor.commit();
      SettingWindow.setNeedsSave(this.toggleListener.owner, true);
      GameActivity.GAME_ACT.hidenLoading();
    }
  }
}
