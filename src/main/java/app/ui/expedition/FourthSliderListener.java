/*
 * Keeps the mineral amount within the carry weight left. Raising the bar by more than the
 * remaining weight resets it to the current amount plus that weight. Any other move subtracts the
 * difference from the weight left, stores the new amount and rewrites the bar label and
 * weight-left text.
 */
package app.ui.expedition;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

/**
 * 第四个滚动条，矿石滚动时候的事件监听
 * 
 *
 */
public class FourthSliderListener implements GameSeekBar.SeekBarListener{
	public final ExpeditionCarryDialog owner;
	public FourthSliderListener(ExpeditionCarryDialog t) {
		owner=t;
	}
	@Override
	public void onValueChanged(long newValue) {
		if (ExpeditionCarryDialog.getMineralSeekBar(owner) == null) {
			return;
		} 
		int diff = (int) (newValue - ExpeditionCarryDialog.getMineralAmount(owner));
		// Example: minerals are 40 with 20 left and the bar moves to 70. The diff of 30 is over
		// 20, so progress becomes 60. A diff equal to the weight left is accepted and leaves 0.
		if (diff > ExpeditionCarryDialog.getWeightLeft(owner)) {
			ExpeditionCarryDialog.getMineralSeekBar(owner).setProgress(ExpeditionCarryDialog.getMineralAmount(owner) + ExpeditionCarryDialog.getWeightLeft(owner));
		} else {
			ExpeditionCarryDialog.setWeightLeft(owner,ExpeditionCarryDialog.getWeightLeft(owner) - diff);
			ExpeditionCarryDialog.setMineralAmount(owner,(int) newValue);
			// The builder is shared by all slider listeners, so it is cleared before each label is
			// written from it.
			ExpeditionCarryDialog.getWeightBuilder(owner).delete(0, ExpeditionCarryDialog.getWeightBuilder(owner).length());
			ExpeditionCarryDialog.getWeightBuilder(owner).append(newValue);
			ExpeditionCarryDialog.getMineralSeekBar(owner).setRightLabel1Text(ExpeditionCarryDialog.getWeightBuilder(owner).toString());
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
