/*
 * Opens an AgreementWindow from a PhoneLoginPage through the activity's window manager, with a
 * CloseWindowClickListener as exit listener so that closing goes back in the page's frame.
 */
package account.login.ui;

import android.view.View;

import account.ui.AgreementWindow;
import app.ui.window.BaseWindow;
import app.ui.util.SoundPlayer;

public class OpenWindowClickListener implements View.OnClickListener
{
  public final PhoneLoginPage host;

  public OpenWindowClickListener(final PhoneLoginPage host2)
  {
    this.host = host2;
  }

  @Override
  public void onClick(View v)
  {
    SoundPlayer.play((byte) 0);
    BaseWindow window = new AgreementWindow(host.getTabHost());
    window.setExitListener(new CloseWindowClickListener(this));
    host.activity.mGameWindowManager.showWindow(window);
  }
}
