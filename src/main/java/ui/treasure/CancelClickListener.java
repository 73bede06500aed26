/*
 * Handles the cancel button on a treasure panel. It mirrors the accept handler, but the toast is
 * shown when the info state is 1. Otherwise it opens a CancelTask confirmation alert for the given
 * treasure id.
 */
package ui.treasure;

import android.view.View;

import alert.AlertManager;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;
import com.belleria.war2victorylib.R;

public class CancelClickListener implements View.OnClickListener {
   public final BaptizePanel treasureInfo;
   public final String treasureId;

   public CancelClickListener(BaptizePanel treasureInfo, String treasureId) {
      this.treasureInfo = treasureInfo;
      this.treasureId = treasureId;
   }

   @Override
   public void onClick(View v) {
      SoundPlayer.play((byte)0);
      if (BaptizePanel.getInfo(this.treasureInfo).state == 1) {
         MainUi.getInstance().animToast.show(R.string.nv01s930);
      } else {
         AlertManager.show(this.treasureInfo.activity, new CancelTask(this, this.treasureInfo.activity, this.treasureId));
      }

   }
}
