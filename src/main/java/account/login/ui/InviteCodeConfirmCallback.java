/*
 * Confirm action of InviteCodeAlert: a non-empty trimmed code marks the alert verified, shows
 * loading and sends command 1019, and the alert's onCmmandFinished handles the reply. An empty
 * code dismisses the alert and shows a message whose button opens a new one.
 */
package account.login.ui;

import android.text.TextUtils;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.command.player.InviteCodePacket;
import alert.AlertCallback;
import alert.AlertManager;
import app.ui.util.DialogHelper;

public class InviteCodeConfirmCallback implements AlertCallback
{
  public final InviteCodeAlert owner;

  public InviteCodeConfirmCallback(InviteCodeAlert codeAlert)
  {
    this.owner = codeAlert;
  }

  @Override
  public void onAction()
  {
    String code = InviteCodeAlert.getCodeEdit(owner).getText().toString().trim();

    if (!TextUtils.isEmpty(code)) {
      InviteCodeAlert.setCodeVerified(owner, true);
      GameActivity.GAME_ACT.showLoading();
      GameProtocolUtil protocolUtil = GameProtocolUtil.getInstance();
      // The packet from createProtocol(1019) is cast and filled before sendRequest, which gets the
      // same id.
      InviteCodePacket cmd = (InviteCodePacket)protocolUtil.createProtocol(1019);
      cmd.setCode(code);
      protocolUtil.sendRequest(true, owner, new int[] { 1019 });
    } else {
      AlertManager.dismiss();
      DialogHelper.showMessage("您输入的特邀码无效", new ReopenCodeClickListener(this));
    }
  }
}
