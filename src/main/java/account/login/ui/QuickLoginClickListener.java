/*
 * Plays the button sound and calls openQuickLogin on the LoginChoosePage it was built with.
 */
package account.login.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class QuickLoginClickListener implements View.OnClickListener
{
  public final LoginChoosePage window;

  public QuickLoginClickListener(final LoginChoosePage window)
  {
    this.window = window;
  }

  @Override
  public void onClick(View v)
  {
    SoundPlayer.play((byte) 0);
    window.openQuickLogin();
  }
}
