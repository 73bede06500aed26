/*
 * Reacts to the training seek bar: each new count updates the count label, the total training time
 * and its text, the population needed, and the multiplier held by both the dialog and the
 * conditions adapter.
 */
package app.factory.view;

import android.widget.SeekBar;
import android.widget.TextView;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

import app.ui.util.UiHelper;

public class TrainSeekListener implements GameSeekBar.SeekBarListener {
	public final TextView countView;
	public final ArmyTrainingDialog owner;

	public TrainSeekListener(ArmyTrainingDialog owner, TextView countView) {
		this.owner = owner;
		this.countView = countView;
	}

	@Override
	public void onValueChanged(long count) {
		// Nothing is updated while no army is bound.
		if (ArmyTrainingDialog.getArmyInfo(this.owner) != null) {
			long value = count;
			countView.setText(UiHelper.formatGroupedNumber(value));
			// The total training time is the unit time times the count: trainTime 30 at count 4
			// stores 120.
			ArmyTrainingDialog.setTotalTrainTime(owner, ArmyTrainingDialog.getArmyInfo(owner).trainTime * value);
			ArmyTrainingDialog.getTimeView(owner).setText(UiHelper.formatHmsText(ArmyTrainingDialog.getTotalTrainTime(owner)));
			ArmyTrainingDialog.getIdlePopView(owner).setText(("" + ArmyTrainingDialog.getArmyInfo(owner).occupiedPeople * value));
			// This is the count that startTraining later sends, so the last value seen here sets
			// the order size.
			ArmyTrainingDialog.setMultiplier(owner, value);
			ArmyTrainingDialog.getAdapter(owner).setMultiplier(value);
		}
	}

	@Override
	public void onTrackingStopped(SeekBar seekBar) {
	}
}
