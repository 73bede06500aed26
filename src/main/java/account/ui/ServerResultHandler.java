/*
 * Opens a ChangeServerWindow on the owning SettingWindow's frame once the command with id 2
 * succeeds, and ignores finished commands with any other id.
 */
package account.ui;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.mainui.MainUi;
import com.belleria.war2victory.activity.GameActivity;

public class ServerResultHandler implements CommandListener {
  public final SettingWindow owner;

  public ServerResultHandler(SettingWindow owner) {
    this.owner = owner;
  }

  @Override
  public void onCmmandFinished(BaseCommand baseCommand) {
    // Command 2 hides the loading indicator, then opens the server window on success or
    // shows a toast.
    if (baseCommand.commandId == 2) {
      GameActivity.GAME_ACT.hidenLoading();
      // resultCode 1 counts as success; any other value shows the command's own result message.
      if (baseCommand.resultCode == 1) {
        ChangeServerWindow changeServerWindow = new ChangeServerWindow(this.owner);
        SettingWindow.getFrame(this.owner).showWindow(changeServerWindow);
      } else {
        MainUi.getInstance().animToast.show(baseCommand.resultMessage);
      }

    }
  }
}
