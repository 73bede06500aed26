/*
 * On click, plays sound 0 and pushes an AgreementWindow, parented to the bind-account page, onto
 * that page's frame.
 */
package account.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class StatementClickListener implements View.OnClickListener {
  public final BindAccountView page;

  public StatementClickListener(BindAccountView page) {
    this.page = page;
  }

  @Override
  public void onClick(View v) {
    SoundPlayer.play((byte) 0);
    AgreementWindow agreementWindow = new AgreementWindow(page);
    BindAccountView.getPageStack(page).showWindow(agreementWindow);
  }
}
