/*
 * Plays sound 0 on a click and then asks the SettingWindow it holds to open the agreement window.
 */
package account.ui;

import android.view.View;

import app.ui.util.SoundPlayer;

public class ShowAgreementListener implements android.view.View.OnClickListener {
   public final SettingWindow owner;
   
   public ShowAgreementListener(SettingWindow settingWindow) {
      super();
      owner = settingWindow;
   }
   
   public void onClick(View view) {
      SoundPlayer.play((byte) 0);
      owner.showAgreement();
   }

}
