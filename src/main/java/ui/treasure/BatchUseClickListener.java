/*
 * Handles the apply button of the batch-use window. After a click sound it calls confirmUse, so
 * items are used only after the confirmation dialog.
 */
package ui.treasure;

import android.view.View;

import app.ui.util.SoundPlayer;

public class BatchUseClickListener implements View.OnClickListener {
   public final BatchUseFragment batchUse;

   public BatchUseClickListener(BatchUseFragment batchUse) {
      this.batchUse = batchUse;
   }

   @Override
   public void onClick(View v) {
      SoundPlayer.play((byte)0);
      this.batchUse.confirmUse();
   }
}
