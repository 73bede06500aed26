/*
 * Builds an alert with an invite-code field and two buttons: confirm runs
 * InviteCodeConfirmCallback, which sends command 1019 with this alert as listener, and the other
 * runs SwitchServerCallback. onCmmandFinished handles the 1019 reply: result code 1 dismisses the
 * alert and asks the host to create a role, and any other code dismisses it and shows the server
 * message with a button that reopens the alert. Each reopen goes through show, so a new instance
 * is built and codeVerified starts false again.
 */
package account.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import java.util.ArrayList;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.ui2.ServerLogin;
import alert.AlertButton;
import alert.AlertManager;
import alert.AlertPanel;
import app.ui.util.DialogHelper;

/**
 * Alert asking the player for an invite code.
 */
public class InviteCodeAlert extends AlertPanel implements CommandListener
{
  public EditText codeEdit;
  public ServerLogin host;
  /**
   * Set true by both button callbacks and by a successful 1019 reply.
   */
  public boolean codeVerified = false;
  public Context context;

  public InviteCodeAlert(Context context, ServerLogin activity)
  {
    size = AlertPanel.Size.Middle;
    host = activity;
    this.context = context;
    buttons = new ArrayList();
    contentView = View.inflate(context, R.layout.login_code_alert_layout, null);
    codeEdit = ((EditText)contentView.findViewById(R.id.edittext_reword_codes));
    codeEdit.clearFocus();

    title = context.getString(R.string.nv01s173);
    AlertButton noButton = new AlertButton(context, R.layout.alert_button_green);
    noButton.setText(R.string.S04995);
    AlertButton yesButton = new AlertButton(context, R.layout.alert_button_green);
    yesButton.setText(R.string.S10085);
    // The confirm button is added first, so it comes before the other button in the list.
    buttons.add(yesButton);
    buttons.add(noButton);

    noButton.setAction(0, new SwitchServerCallback(this));

    yesButton.setAction(0, new InviteCodeConfirmCallback(this));
  }

  public static void show(Context context, ServerLogin activity)
  {
    AlertPanel alertPanel = new InviteCodeAlert(context, activity);
    AlertManager.show(context, alertPanel);
  }

  @Override
  public void onDismiss()
  {
    super.onDismiss();
  }

  @Override
  public void onCmmandFinished(BaseCommand command)
  {
    int cmdId = command.commandId;
    int resultCode = command.resultCode;
    switch (cmdId) {
    case 1019:
      // Result code 1 leads to role creation. Any other code shows resultMessage, and its button
      // opens a new alert.
      if (resultCode == 1) {
        host.createRole();
        codeVerified = true;
        AlertManager.dismiss();
      } else {
        AlertManager.dismiss();
        DialogHelper.showMessage(command.resultMessage, new ReopenDialogClickListener(this));
      }
      // Hides the loading that the confirm callback showed, on both branches.
      GameActivity.GAME_ACT.hidenLoading();
      break;
    }
  }

  public static ServerLogin getHost(InviteCodeAlert codeAlert) {
    return codeAlert.host;
  }

  /**
   * Returns the value just stored, so callers can use the new state directly.
   */
  public static boolean setCodeVerified(InviteCodeAlert codeAlert, boolean state) {
    codeAlert.codeVerified = state;
    return codeAlert.codeVerified;
  }

  public static EditText getCodeEdit(InviteCodeAlert codeAlert) {
    return codeAlert.codeEdit;
  }

  public static Context getContext(InviteCodeAlert codeAlert) {
    return codeAlert.context;
  }
}
