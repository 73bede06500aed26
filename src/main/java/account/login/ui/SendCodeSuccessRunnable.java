package account.login.ui;

public class SendCodeSuccessRunnable implements Runnable
{
  public final FetchResultRunnable parent;

  public SendCodeSuccessRunnable(final FetchResultRunnable parent)
  {
    this.parent = parent;
  }

  @Override
  public void run()
  {
    // Runs on the UI thread after a successful request. It disables the code button so no second
    // request starts.
    parent.parent.host.activity.hidenLoading();

    // 60 second countdown before the code button can be used again
    parent.parent.host.countdown = 60;

    parent.parent.host.smsCodeButton.setEnabled(false);
  }
}
