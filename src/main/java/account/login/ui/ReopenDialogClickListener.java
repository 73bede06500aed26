/*
 * Button handler for the failed 1019 message: it shows a new InviteCodeAlert built from the old
 * alert's context and host.
 */
package account.login.ui;

import android.view.View;

public class ReopenDialogClickListener implements View.OnClickListener
{
  public final InviteCodeAlert owner;

  public ReopenDialogClickListener(final InviteCodeAlert inviteCodeAlert)
  {
    owner = inviteCodeAlert;
  }

  @Override
  public void onClick(View v)
  {
    InviteCodeAlert.show(InviteCodeAlert.getContext(owner), InviteCodeAlert.getHost(owner));
  }
}
