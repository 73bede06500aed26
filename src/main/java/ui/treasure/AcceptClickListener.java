/*
 * Handles the accept button on a treasure panel. After a click sound it shows a toast when the
 * panel's info state is already 2. Otherwise it opens an ApplyTask confirmation alert for the
 * given treasure id.
 */
package ui.treasure;

import android.view.View;

import alert.AlertManager;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

public class AcceptClickListener implements View.OnClickListener {
   public final BaptizePanel treasureInfo;
   public final String treasureId;

   public AcceptClickListener(BaptizePanel treasureInfo, String treasureId) {
      this.treasureInfo = treasureInfo;
      this.treasureId = treasureId;
   }

   @Override
   public void onClick(View v) {
      SoundPlayer.play((byte)0);
      if (BaptizePanel.getInfo(this.treasureInfo).state == 2) {
         MainUi.getInstance().animToast.show(R.string.nv01s930);
      } else {
         AlertManager.show(this.treasureInfo.activity, new ApplyTask(this, this.treasureInfo.activity, this.treasureId));
      }

   }
}
