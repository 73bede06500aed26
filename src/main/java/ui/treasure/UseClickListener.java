/*
 * Runs the batch use once the confirmation dialog's button is clicked, by calling doUse on the
 * fragment.
 */
package ui.treasure;

import android.view.View;

public class UseClickListener implements View.OnClickListener {
   public final BatchUseFragment batchUse;

   public UseClickListener(BatchUseFragment batchUse) {
      this.batchUse = batchUse;
   }

   @Override
   public void onClick(View v) {
      this.batchUse.doUse();
   }
}
