/*
 * Second button of InviteCodeAlert: it marks the alert verified, dismisses it, and then calls
 * readyTipUserSelectOtherServer on the host.
 */
package account.login.ui;

import alert.AlertCallback;
import alert.AlertManager;

public class SwitchServerCallback implements AlertCallback
{
  public final InviteCodeAlert owner;

  public SwitchServerCallback(final InviteCodeAlert alert)
  {
    this.owner = alert;
  }

  @Override
  public void onAction()
  {
    InviteCodeAlert.setCodeVerified(owner, true);
    AlertManager.dismiss();
    InviteCodeAlert.getHost(owner).readyTipUserSelectOtherServer();
  }
}
