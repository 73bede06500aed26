/*
 * Posted by SendCodeClickListener to the looper of the page's codeThread, it requests a
 * verification code for the trimmed account field text.
 */
package account.login.ui;

import com.belleria.war2victory.activity.GameActivity;

import account.service.AccountManager;
import account.remote.api.ApiResult;

/**
 * Requests the code off the UI thread and posts the outcome back to it.
 */
public class FetchResultRunnable implements Runnable
{
  public final SendCodeClickListener parent;

  public FetchResultRunnable(final SendCodeClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void run()
  {
    String email = parent.host.accountField.getText().toString().trim();
    ApiResult result = AccountManager.requestVerifyCode(email);
    // Result type 1 counts as success and starts the resend countdown; any other type passes the
    // server message to ShowErrorRunnable, which shows it only when it is non-null.
    if (result.getResultType().intValue() == 1)
      GameActivity.GAME_ACT.runOnUiThread(new SendCodeSuccessRunnable(this));
    else {
      String tipMessage = result.getMessage();
      GameActivity.GAME_ACT.runOnUiThread(new ShowErrorRunnable(this, tipMessage));
    }
  }
}
