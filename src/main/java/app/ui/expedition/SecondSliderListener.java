/*
 * Keeps the steel amount within the carry weight left. If the new value would add more than
 * remains, the bar is reset to the current steel amount plus the remaining weight. Otherwise the
 * remaining weight drops by the difference, the steel amount is stored, and both labels are
 * refreshed from the shared builder.
 */
package app.ui.expedition;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

/**
 * 第二个条滚动时候的事件处理
 *
 */
public class SecondSliderListener implements GameSeekBar.SeekBarListener{
	public final ExpeditionCarryDialog owner;
	public SecondSliderListener(ExpeditionCarryDialog t) {
		owner=t;
	}
	@Override
	public void onValueChanged(long newValue) {
		if (ExpeditionCarryDialog.getSteelSeekBar(owner) == null) {
			return;
		} 
		int diff = (int) (newValue - ExpeditionCarryDialog.getSteelAmount(owner));
		// Example: steel is 0 with 80 left and the bar moves to 120. The diff of 120 exceeds 80,
		// so progress is set to 80. Moving down from 80 to 30 gives a diff of -50, leaving 50.
		if (diff > ExpeditionCarryDialog.getWeightLeft(owner)) {
			ExpeditionCarryDialog.getSteelSeekBar(owner).setProgress(ExpeditionCarryDialog.getSteelAmount(owner) + ExpeditionCarryDialog.getWeightLeft(owner));
		} else {
			ExpeditionCarryDialog.setWeightLeft(owner,ExpeditionCarryDialog.getWeightLeft(owner) - diff);
			ExpeditionCarryDialog.setSteelAmount(owner,(int) newValue);
			// The shared builder is reset before it holds the new amount and again before it holds
			// the weight left.
			ExpeditionCarryDialog.getWeightBuilder(owner).delete(0, ExpeditionCarryDialog.getWeightBuilder(owner).length());
			ExpeditionCarryDialog.getWeightBuilder(owner).append(newValue);
			ExpeditionCarryDialog.getSteelSeekBar(owner).setRightLabel1Text(ExpeditionCarryDialog.getWeightBuilder(owner).toString());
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
