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
    PhoneLoginPage.getOwnerActivity(parent.parent.host).hidenLoading();

    // 60 second countdown before the code button can be used again
    PhoneLoginPage.setCountdown(parent.parent.host, 60);

    PhoneLoginPage.getSmsCodeButton(parent.parent.host).setEnabled(false);
  }
}
