/*
 * Runs on the UI thread after a failed code request: it hides loading and shows the message as a
 * toast only when it is non-null.
 */
package account.login.ui;

import app.mainui.MainUi;

public class ShowErrorRunnable implements Runnable
{
  public final FetchResultRunnable parent;
  public final String message;

  public ShowErrorRunnable(final FetchResultRunnable parent, final String message)
  {
    this.parent = parent;
    this.message = message;
  }

  @Override
  public void run()
  {
    parent.parent.host.activity.hidenLoading();
    if (message != null)
      MainUi.getInstance().animToast.show(message);
  }
}
