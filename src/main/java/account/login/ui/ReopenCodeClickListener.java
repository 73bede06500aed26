/*
 * Button handler for the empty-code message: it shows a new InviteCodeAlert with the context and
 * host of the alert that the confirm callback belongs to.
 */
package account.login.ui;

import android.view.View;

public class ReopenCodeClickListener implements View.OnClickListener
{
  public final InviteCodeConfirmCallback callback;

  public ReopenCodeClickListener(final InviteCodeConfirmCallback inviteCodeConfirmCallback)
  {
    callback = inviteCodeConfirmCallback;
  }

  @Override
  public void onClick(View v)
  {
    InviteCodeAlert.show(InviteCodeAlert.getContext(callback.owner), InviteCodeAlert.getHost(callback.owner));
  }
}
