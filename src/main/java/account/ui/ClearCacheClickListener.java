/*
 * On click, plays sound 0 and then opens a FAQ section through HelpShiftHelper.showFaqSection.
 */
package account.ui;

import android.view.View;

import app.support2.HelpShiftHelper;
import app.ui.util.SoundPlayer;

public class ClearCacheClickListener implements View.OnClickListener {
  public final SettingWindow owner;

  public ClearCacheClickListener(SettingWindow owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    SoundPlayer.play((byte) 0);
    HelpShiftHelper.showFaqSection();
  }
}
