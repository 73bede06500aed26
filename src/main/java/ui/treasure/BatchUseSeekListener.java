/*
 * Forwards slider changes in the batch-use window. Each new value becomes the fragment's useCount,
 * is shown in its count label and decides whether the apply button is enabled. The end of tracking
 * is ignored.
 */
package ui.treasure;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

public class BatchUseSeekListener implements GameSeekBar.SeekBarListener {
   public final BatchUseFragment batchUse;

   public BatchUseSeekListener(BatchUseFragment batchUse) {
      this.batchUse = batchUse;
   }

   @Override
   public void onTrackingStopped(SeekBar seekBar) {
   }

   @Override
   public void onValueChanged(long progress) {
      // The int cast is safe because the slider range is capped at 50.
      this.batchUse.useCount = (int)progress;
      this.batchUse.useCountView.setText(Integer.toString(this.batchUse.useCount));
      this.batchUse.setApplyEnabled(progress);
   }
}
