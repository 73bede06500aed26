/*
 * Turns a GameSeekBar value in the army recall window into two costs stored on the owner, and
 * writes them with the owner's gold and gem requirements into the two need views through
 * titleFormat.
 */
package app.ui.expedition;

import android.widget.SeekBar;

import com.belleria.war2victory.game.ui.widget.GameSeekBar;

public class CostSliderListener implements
		GameSeekBar.SeekBarListener {
	public final ArmyRecallWindow owner;

	public CostSliderListener(ArmyRecallWindow owner) {
		this.owner = owner;
	}

	@Override
	public void onValueChanged(long value) {
		// At zero both views show 0 and the stored costs keep their previous values.
		if (value == 0) {
			owner.seekBar.setRightLabel2Text(Integer.toString(0));
			owner.needGoldView.setText(
					String.format(owner.titleFormat, 0, owner.armyInfo.goldNeed));
			owner.needGemView.setText(
					String.format(owner.titleFormat, 0, owner.armyInfo.gemNeed));
		} else {
			// 更新标签
			owner.seekBar.setRightLabel2Text(Long.toString(value));
			// 更新消耗
			owner.gemValue = (Math.ceil(owner.armyInfo.baseAmount * (double) value
					* (owner.armyInfo.firstRate * 1d / owner.armyInfo.rateBase) / 15.0) + 100.0);
			// Example with baseAmount 100, value 300 and both rates equal to rateBase: gemValue is
			// ceil(2000)+100 = 2100, and goldValue is ceil(12^0.45 ≈ 3.06)+10 = 14.
			owner.goldValue = (Math.ceil(Math.pow(
					owner.armyInfo.baseAmount * (double) value / 2500.0, 0.45)
					* (owner.armyInfo.secondRate * 1d / owner.armyInfo.rateBase))
					+ 10.0);
			owner.needGoldView.setText(String.format(
					owner.titleFormat, (int)owner.gemValue, owner.armyInfo.goldNeed));
			owner.needGemView.setText(
					String.format(owner.titleFormat, (int)owner.goldValue,
							owner.armyInfo.gemNeed));
		}
	}

	@Override
	public void onTrackingStopped(SeekBar seekBar) {
	}
}
