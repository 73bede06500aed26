/*
 * Keeps the food amount within the carry weight left. A move that would take more than is left
 * resets the bar to the current amount plus the remaining weight. Otherwise the food amount and
 * remaining weight change by the difference, and the bar label and weight-left text are rewritten.
 */
package app.ui.expedition;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

/**
 * 第一个滑条的行为动作
 * 
 *
 */
public class FirstSliderListener implements GameSeekBar.SeekBarListener{
	public final ExpeditionCarryDialog owner;
	public FirstSliderListener(ExpeditionCarryDialog t) {
		owner=t;
	}

	@Override
	public void onValueChanged(long newValue) {
		if(ExpeditionCarryDialog.getFoodSeekBar(owner)==null)
			return;
		int diff = (int)(newValue - ExpeditionCarryDialog.getFoodAmount(owner));
		// Example: food is 300 with 0 left and the bar moves to 310. The diff of 10 exceeds 0, so
		// progress returns to 300.
		if(diff > ExpeditionCarryDialog.getWeightLeft(owner)){
			ExpeditionCarryDialog.getFoodSeekBar(owner).setProgress(ExpeditionCarryDialog.getFoodAmount(owner) + ExpeditionCarryDialog.getWeightLeft(owner));
		}else{
			ExpeditionCarryDialog.setWeightLeft(owner,ExpeditionCarryDialog.getWeightLeft(owner) - diff);
			ExpeditionCarryDialog.setFoodAmount(owner,(int)newValue);
			// The shared builder is emptied first, filled with the new amount for the bar label,
			// then emptied again and filled with the weight left.
			ExpeditionCarryDialog.getWeightBuilder(owner).delete(0,ExpeditionCarryDialog.getWeightBuilder(owner).length());
			ExpeditionCarryDialog.getWeightBuilder(owner).append(newValue);
			ExpeditionCarryDialog.getFoodSeekBar(owner).setRightLabel1Text(ExpeditionCarryDialog.getWeightBuilder(owner).toString());
			ExpeditionCarryDialog.getWeightBuilder(owner).delete(0,ExpeditionCarryDialog.getWeightBuilder(owner).length());
			ExpeditionCarryDialog.getWeightBuilder(owner).append(ExpeditionCarryDialog.getWeightLeft(owner));
			ExpeditionCarryDialog.getWeightLeftText(owner).setText(ExpeditionCarryDialog.getWeightBuilder(owner));
		}
	}

	@Override
	public void onTrackingStopped(SeekBar seekBar) {
		// no need to do anything
	}

}
