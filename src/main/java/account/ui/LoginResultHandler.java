/*
 * Reacts to the finished command with id 5 for a SettingWindow by hiding the loading indicator and
 * then choosing between an update dialog and a toast. Finished commands with other ids are
 * ignored.
 */
package account.ui;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.protocol.AddChoiceProtocol5;
import app.mainui.MainUi;
import app.ui.update.UpdateDialog;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class LoginResultHandler implements CommandListener {
  public final SettingWindow owner;

  public LoginResultHandler(SettingWindow owner) {
    this.owner = owner;
  }

  @Override
  public void onCmmandFinished(BaseCommand baseCommand) {
    if (baseCommand.commandId == 5) {
      GameActivity.GAME_ACT.hidenLoading();
      AddChoiceProtocol5 command = (AddChoiceProtocol5) baseCommand;
      // updateType 0 gives toast S09836 and no dialog. A value of 2 makes the dialog required, and
      // any other non-zero value, such as 1, opens it as not required.
      if (command.updateType != 0) {
        boolean required = command.updateType == 2;
        UpdateDialog updateDialog = new UpdateDialog(required,
            command.versionName, command.updateMessage, command.downloadUrl);
        SettingWindow.getFrame(this.owner).showWindow(updateDialog);
      } else {
        MainUi.getInstance().animToast.show(R.string.S09836);
      }
    }
  }
}
