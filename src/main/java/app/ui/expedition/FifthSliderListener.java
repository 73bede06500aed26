/*
 * Keeps the gold amount within the carry weight left. A move larger than the remaining weight
 * snaps the bar back to the furthest it may go. Otherwise the gold amount and the remaining weight
 * are updated, and both labels are rewritten through the shared string builder.
 */
package app.ui.expedition;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

/**
 * 第五个条滚动的事件处理
 *
 */
public class FifthSliderListener implements GameSeekBar.SeekBarListener{
	public final ExpeditionCarryDialog owner;
	public FifthSliderListener(ExpeditionCarryDialog t) {
		owner=t;
	}
	@Override
	public void onValueChanged(long newValue) {
		if (ExpeditionCarryDialog.getGoldSeekBar(owner) == null) {
			return;
		} 
		int diff = (int) (newValue - ExpeditionCarryDialog.getGoldAmount(owner));
		// Example: gold is 100 with 50 left and the bar moves to 200. The diff of 100 exceeds 50,
		// so progress is reset to 150. Lowering the bar gives a negative diff, which always passes
		// and returns weight.
		if (diff > ExpeditionCarryDialog.getWeightLeft(owner)) {
			ExpeditionCarryDialog.getGoldSeekBar(owner).setProgress(ExpeditionCarryDialog.getGoldAmount(owner) + ExpeditionCarryDialog.getWeightLeft(owner));
		} else {
			ExpeditionCarryDialog.setWeightLeft(owner,ExpeditionCarryDialog.getWeightLeft(owner) - diff);
			ExpeditionCarryDialog.setGoldAmount(owner,(int) newValue);
			// The builder is cleared before each use because every slider listener of the dialog
			// writes into it.
			ExpeditionCarryDialog.getWeightBuilder(owner).delete(0, ExpeditionCarryDialog.getWeightBuilder(owner).length());
			ExpeditionCarryDialog.getWeightBuilder(owner).append(newValue);
			ExpeditionCarryDialog.getGoldSeekBar(owner).setRightLabel1Text(ExpeditionCarryDialog.getWeightBuilder(owner).toString());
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
