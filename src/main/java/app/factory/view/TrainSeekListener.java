package app.factory.view;

import android.widget.SeekBar;
import android.widget.TextView;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

import app.ui.util.UiHelper;

public class TrainSeekListener implements GameSeekBar.SeekBarListener {
	public final TextView levelView;
	public final ArmyTrainingDialog owner;

	public TrainSeekListener(ArmyTrainingDialog paper, TextView levelView) {
		this.owner = paper;
		this.levelView = levelView;
	}

	@Override
	public void onValueChanged(long level) {
		// Moves are ignored until an army is bound.
		if (ArmyTrainingDialog.getArmyInfo(this.owner) != null) {
			long value = level;
			levelView.setText(UiHelper.formatGroupedNumber(value));
			// trainCount holds the total training time, not units: trainTime 30 at level 4 stores
			// 120.
			ArmyTrainingDialog.setTrainCount(owner, ArmyTrainingDialog.getArmyInfo(owner).trainTime * value);
			ArmyTrainingDialog.getTimeView(owner).setText(UiHelper.formatHmsText(ArmyTrainingDialog.getTrainCount(owner)));
			ArmyTrainingDialog.getIdlePopView(owner).setText(("" + ArmyTrainingDialog.getArmyInfo(owner).occupiedPeople * value));
			// multiplier is the unit count startTraining later sends.
			ArmyTrainingDialog.setMultiplier(owner, value);
			ArmyTrainingDialog.getAdapter(owner).setMultiplier(value);
		}
	}

	@Override
	public void onTrackingStopped(SeekBar seekBar) {
	}
}
