/*
 * Plays the button sound, hides loading and posts a FetchResultRunnable to the looper of the
 * page's codeThread, so the code request runs on that thread and not in the click handler.
 */
package account.login.ui;

import android.os.Handler;
import android.view.View;

import app.ui.util.SoundPlayer;

public class SendCodeClickListener implements View.OnClickListener
{
  public final PhoneLoginPage host;

  public SendCodeClickListener(final PhoneLoginPage host2)
  {
    this.host = host2;
  }

  @Override
  public void onClick(View v)
  {
    SoundPlayer.play((byte) 0);

    host.activity.hidenLoading();
    Handler handle = new Handler(host.codeThread.getLooper());
    handle.post(new FetchResultRunnable(this));
  }
}
