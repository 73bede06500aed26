/*
 * Handles the finished command with id 9006 for a SettingWindow. It hides the loading indicator,
 * then pushes a FeedbackDialog onto the window's frame on resultCode 1, or otherwise toasts the
 * command's result message. Finished commands with other ids are ignored.
 */
package account.ui;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.feedback.FeedbackDialog;
import app.mainui.MainUi;
import com.belleria.war2victory.activity.GameActivity;

public class ErrorResultHandler implements CommandListener {
  public final SettingWindow window;

  public ErrorResultHandler(SettingWindow window) {
    this.window = window;
  }

  @Override
  public void onCmmandFinished(BaseCommand baseCommand) {
    if (baseCommand.commandId == 9006) {
      GameActivity.GAME_ACT.hidenLoading();
      if (baseCommand.resultCode == 1) {
        GameActivity.GAME_ACT.hidenLoading();
        FeedbackDialog feedbackDialog = new FeedbackDialog(this.window);
        SettingWindow.getFrame(this.window).showWindow(feedbackDialog);
      } else {
        GameActivity.GAME_ACT.hidenLoading();
        MainUi.getInstance().animToast.show(baseCommand.resultMessage);
      }
    }

  }
}
