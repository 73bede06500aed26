/*
 * On click, plays sound 0 and opens the FAQ through HelpShiftHelper.showFaq.
 */
package account.ui;

import android.view.View;

import app.support2.HelpShiftHelper;
import app.ui.util.SoundPlayer;

public class ResetDataClickListener implements View.OnClickListener {
  public final SettingWindow owner;

  public ResetDataClickListener(SettingWindow owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    SoundPlayer.play((byte) 0);
    HelpShiftHelper.showFaq();
  }
}
