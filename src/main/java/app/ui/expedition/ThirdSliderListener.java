/*
 * Keeps the oil amount within the carry weight left. An increase larger than the remaining weight
 * snaps the bar to the current oil amount plus that weight. Otherwise the difference is taken from
 * the weight left, the new oil amount is stored, and the bar label and weight-left text are
 * rewritten.
 */
package app.ui.expedition;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

/**
 * 第三个滚动条的事件处理
 *
 */
public class ThirdSliderListener implements GameSeekBar.SeekBarListener{
	public final ExpeditionCarryDialog owner;
	public ThirdSliderListener(ExpeditionCarryDialog t) {
		owner=t;
	}
	@Override
	public void onValueChanged(long newValue) {
		if (ExpeditionCarryDialog.getOilSeekBar(owner) == null) {
			return;
		} 
		int diff = (int) (newValue - ExpeditionCarryDialog.getOilAmount(owner));
		// Example: oil is 10 with 5 left and the bar moves to 30. The diff of 20 is over 5, so
		// progress becomes 15. A move to 12 passes, leaving 3.
		if (diff > ExpeditionCarryDialog.getWeightLeft(owner)) {
			ExpeditionCarryDialog.getOilSeekBar(owner).setProgress(ExpeditionCarryDialog.getOilAmount(owner) + ExpeditionCarryDialog.getWeightLeft(owner));
		} else {
			ExpeditionCarryDialog.setWeightLeft(owner,ExpeditionCarryDialog.getWeightLeft(owner) - diff);
			ExpeditionCarryDialog.setOilAmount(owner,(int) newValue);
			// The builder is shared with the other slider listeners, so it is emptied before each
			// label value is appended.
			ExpeditionCarryDialog.getWeightBuilder(owner).delete(0, ExpeditionCarryDialog.getWeightBuilder(owner).length());
			ExpeditionCarryDialog.getWeightBuilder(owner).append(newValue);
			ExpeditionCarryDialog.getOilSeekBar(owner).setRightLabel1Text(ExpeditionCarryDialog.getWeightBuilder(owner).toString());
			ExpeditionCarryDialog.getWeightBuilder(owner).delete(0, ExpeditionCarryDialog.getWeightBuilder(owner).length());
			ExpeditionCarryDialog.getWeightBuilder(owner).append(ExpeditionCarryDialog.getWeightLeft(owner));
			ExpeditionCarryDialog.getWeightLeftText(owner).setText(ExpeditionCarryDialog.getWeightBuilder(owner));
		}
	}

	@Override
	public void onTrackingStopped(SeekBar seekBar) {
		// no need to do anything
	}
}
