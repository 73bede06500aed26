package app.ui.expedition;

import android.widget.SeekBar;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import app.battle.line.CodeTable;
import app.battle.line.UnitUtils;
import app.command.AppConfig;
import app.command.GameProtocolUtil;
import app.command.player.FormationSet;
import app.command.map.CellType;

/**
 * Recomputes the panel's speed, travel time, carrying capacity and oil cost whenever one army
 * row's count slider moves.
 */
public class SpeedSliderListener implements GameSeekBar.SeekBarListener {

	public final ExpeditionPanel.ArmyItem item;
	public final ExpeditionPanel panel;

	public SpeedSliderListener(ExpeditionPanel.ArmyItem item, ExpeditionPanel panel) {
		this.item = item;
		this.panel = panel;
	}

	@Override
	public void onTrackingStopped(SeekBar seekBar) {
		/* Do nothing. */
	}

	@Override
	public void onValueChanged(long progress) {
		int armyId;
		/* Reset the text buffer. */
		StringBuilder textBuffer = this.item.panel.textBuffer;
		// The buffer is shared through the panel, so it is cleared before reuse and the label
		// shows only this progress value.
		textBuffer.delete(0, textBuffer.length());
		textBuffer.append(progress);
		/* Show the selected count on the count seek bar. */
		this.item.getCountSeekBar().setRightLabel1Text(
				this.item.panel.textBuffer.toString());

		float Max_SpeedCount = 0f;
		// A positive count adds the army once, so selectedArmyIds never holds the same id twice.
		if (progress > 0) {
			if (!this.item.panel.selectedArmyIds.contains(this.item
					.getArmyId())) {
				this.item.panel.selectedArmyIds.add(this.item.getArmyId());
			}
			// bonusA keeps the lowest value seen, with 0 meaning none yet, and bonusB keeps the
			// army id it came from.
			if (this.item.panel.getBonusA() > this.item.getArmyCount()
					|| this.item.panel.getBonusA() == 0) {
				this.item.panel.setBonusA(this.item.getArmyCount());
				this.item.panel.setBonusB(this.item.getArmyId());
			}
		} else {
			// Dropping to zero removes the army, then bonusA and Max_SpeedCount are rebuilt from
			// the armies still selected.
			if (this.item.panel.selectedArmyIds.contains(this.item.getArmyId())) {
				this.item.panel.selectedArmyIds.remove(this.item.panel.selectedArmyIds
						.indexOf(this.item.getArmyId()));
			}
			// Reset to 0 so the loop below can pick the minimum afresh.
			this.item.panel.setBonusA(0);
			int armyNum = this.item.panel.selectedArmyIds.size();
			if (armyNum > 0) {
				for (int i = 0; i < armyNum; i++) {
					armyId = this.item.panel.selectedArmyIds.get(i);
					int tempSpeed = this.item.panel.getOfficerInfo()
							.getCachedName(AppConfig.versionCode, armyId).speed;
					FormationSet bonusInfo = (FormationSet) GameProtocolUtil.getInstance().createProtocol(1024);
					// Bonuses apply only when bonusLevel is above 0. Type 0 adds a flat value;
					// type 1 is a percentage, so speed 40 with value 25 gives (int)(40 * 1.25) =
					// 50. Only the first matching bonus is used.
					if (bonusInfo.bonusLevel > 0) {
						int bonusAmout = this.item.panel.getArmyBonuses().size();
						for (int bonusIndex = 0; bonusIndex < bonusAmout; bonusIndex++) {
							ExpeditionPanel.ArmyBonus bonus = (ExpeditionPanel.ArmyBonus) this.item.panel
									.getArmyBonuses().get(bonusIndex);
							if (bonus.armyId == this.item.getArmyId()) {
								if (bonus.bonusType == 0) {
									tempSpeed += bonus.bonusValue;
								} else if (bonus.bonusType == 1) {
									tempSpeed = (int) (tempSpeed * ((100.0 + bonus.bonusValue) / 100.0));
								}
								break;
							}
						}
					}
					if (this.item.panel.getBonusA() > tempSpeed
							|| this.item.panel.getBonusA() == 0) {
						this.item.panel.setBonusA(tempSpeed);
						this.item.panel.setBonusB(armyId);
					}
					// Max_SpeedCount keeps the lowest speed among these three ids; 0 means none of
					// them is selected.
					if (armyId == CodeTable.codeTable[8]
							|| armyId == CodeTable.codeTable[9]
							|| armyId == CodeTable.codeTable[10]) {
						if (Max_SpeedCount == 0) {
							Max_SpeedCount = tempSpeed;
						} else {
							if (Max_SpeedCount > tempSpeed) {
								Max_SpeedCount = tempSpeed;
							}
						}
					}
				}
			}
		}
		// With no army selected bonusA stays 0 and the speed and time are left as they were.
		if (this.item.panel.getBonusA() > 0) {
			this.item.panel.setSpeed(this.item.panel.getBonusA());
			if (this.item.panel.getExpeditionType() == 4
					|| this.item.panel.getExpeditionType() == 5) {
				float originSpeed;
				float groupSpeed;
				// On player cells each officer limit point adds 0.5 and each ambush point 0.01;
				// bonusA 10, defScale 0.2, limit 2, ambush 30 gives 10 * (0.2 + 1 + 1 + 0.3) = 25.
				if (this.item.panel.getCallback() == CellType.PLAYER) {
					originSpeed = this.item.panel.getBonusA()
							* (this.item.panel.getDefScale() + 1 + 0.5f * this.item.panel
									.getBaseOfficerLimit() + 0.01f * this.item.panel
									.getAmbushBonus());
					groupSpeed = Max_SpeedCount
							* (this.item.panel.getDefScale()
									+ this.item.panel.getSpdScale() + 0.5f * this.item.panel
									.getBaseOfficerLimit() + 0.01f * this.item.panel
									.getAmbushBonus() + 1);

					/* A zero side means that group is missing, so the other one wins. */
					if (originSpeed != 0 && groupSpeed != 0) {
						originSpeed = Math.min(originSpeed, groupSpeed);
					} else {
						originSpeed = Math.max(originSpeed, groupSpeed);
					}
				} else {
					originSpeed = this.item.panel.getBonusA()
							* (this.item.panel.getDefScale() + 1 + 0.01f * this.item.panel
									.getAmbushBonus());
					groupSpeed = Max_SpeedCount
							* (this.item.panel.getDefScale()
									+ this.item.panel.getSpdScale() + 1 + 0.01f * this.item.panel
									.getAmbushBonus());
					if (originSpeed != 0 && groupSpeed != 0) {
						originSpeed = Math.min(originSpeed, groupSpeed);
					} else {
						originSpeed = Math.max(originSpeed, groupSpeed);
					}
				}
				this.item.panel.setSpeed(originSpeed);
			} else {
				// Group D and id 16 use the base multiplier and group C adds spdScale; any other
				// id keeps the speed set from bonusA above.
				if (UnitUtils.isGroupD(this.item.panel.getBonusB())) {
					this.item.panel.setSpeed(this.item.panel.getBonusA()
							* (this.item.panel.getDefScale() + 1 + 0.01f * this.item.panel
									.getAmbushBonus()));
				} else if (UnitUtils.isGroupC(this.item.panel.getBonusB())) {
					this.item.panel.setSpeed(this.item.panel.getBonusA()
							* (this.item.panel.getDefScale() + 1 + this.item.panel.getSpdScale() + 0.01f
									* this.item.panel.getAmbushBonus()));
				} else if (this.item.panel.getBonusB() != 16) {
					UnitUtils.isGroupE(this.item.panel.getBonusB());
				} else {
					this.item.panel.setSpeed(this.item.panel.getBonusA()
							* (this.item.panel.getDefScale() + 1 + 0.01f * this.item.panel
									.getAmbushBonus()));
				}
			}
			// speedDir holds the speed before the duration factor. progressDistance is derived
			// from it and timeSeconds from the scaled speed.
			this.item.panel.setSpeedDir(this.item.panel.getSpeed());
			this.item.panel.setSpeed(this.item.panel.getSpeed() * this.item.panel
					.getDurationFactor());
			if (this.item.panel.getExpeditionType() == 6) {
				if (this.item.panel.getSpeed() == this.item.panel
						.getSpeedDir()) {
					this.item.panel.setSpeed(this.item.panel.getSpeed()
							* this.item.panel.getDurationFactor());
				}
				this.item.panel.computeInterception();
			} else {
				// With base 10, total 2 and speedDir 50 this gives 10 + 30 + 2 * 100000 / 50 =
				// 4040.
				this.item.panel.setProgressDistance(this.item.panel
						.getBaseDistance() + 30.0 + this.item.panel
						.getTotalDistance() * 100000.0 / this.item.panel.getSpeedDir());
				this.item.panel.setTimeSeconds(this.item.panel
						.getBaseDistance() + 30.0 + this.item.panel
						.getTotalDistance() * 100000.0 / this.item.panel.getSpeed());
			}
		}

		/* Update the total carrying capacity. */
		this.item.panel.armyCapacity -= this.item.getRatio();
		// The old share was subtracted just above, so the total moves by the difference; progress
		// 100, capacity 5 and atkScale 0.2 add 600. setRatio below must store the same product.
		this.item.panel.armyCapacity += progress
				* this.item.getArmyConfig().capacity
				* (1 + this.item.panel.getAtkScale());
		/* Remember this item's share of the capacity. */
		this.item.setRatio(progress * this.item.getArmyConfig().capacity
				* (1 + this.item.panel.getAtkScale()));
		int armyNum = this.item.panel.selectedArmyIds.size();
		/* Update the oil cost according the selected army. */
		if (armyNum > 0) {
			// Oil totals are rebuilt from every selected slider, not adjusted by the change.
			this.item.panel.baseOilCost = 0;
			this.item.panel.setRawOilRate(0);
			for (int i = 0; i < armyNum; i++) {
				armyId = this.item.panel.selectedArmyIds.get(i);
				double oilRate = this.item.panel.getOfficerInfo()
						.getCachedName(AppConfig.versionCode, armyId).oilConsumption;
				GameSeekBar armyBar = (GameSeekBar) this.item.panel.getArmySeekBars().get(armyId);
				// An army without a bar ends the whole update here, leaving the texts unrefreshed.
				if (armyBar == null) {
					return;
				}
				int troopNum = armyBar.getProgress();
				if (troopNum > 0) {
					this.item.panel.setRawOilRate(this.item.panel.getRawOilRate() + oilRate
							* troopNum);
				}
			}
			if (this.item.panel.getExpeditionType() == 6) {
				this.item.panel.computeOilCost();
			} else {
				// Distance is counted twice; rate 10, distance 3600 and save rate 0 give 10 * 2 *
				// 3 / (3600^0.18 + 1) ≈ 11.2.
				this.item.panel.baseOilCost = this.item.panel.getRawOilRate()
						* ((this.item.panel.getProgressDistance() + this.item.panel
								.getProgressDistance()) / 3600.0) * 3.0 / (Math
						.pow(this.item.panel.getProgressDistance(), 0.18) + 1.0)
						* (1.0 - this.item.panel.getOilSaveRate());
			}
		}
		// An empty selection zeroes time, distance, oil and capacity.
		if (this.item.panel.selectedArmyIds.size() == 0) {
			this.item.panel.setTimeSeconds(0);
			this.item.panel.setProgressDistance(0);
			this.item.panel.baseOilCost = 0;
			this.item.panel.armyCapacity = 0;
		}
		// Any carried capacity shows an oil cost of at least 1.
		if (this.item.panel.armyCapacity > 0
				&& this.item.panel.baseOilCost == 0) {
			this.item.panel.baseOilCost = 1;
		}

		if (this.item.panel.getExpeditionType() == 6) {

			// Type 6 with nothing selected resets the texts and returns before the refresh calls
			// at the end.
			if (this.item.panel.selectedArmyIds.size() == 0) {
				this.item.panel.setDistance(0);
				this.item.panel.updateTimeTextOf(this.item.panel
						.getDistanceOf());
				this.item.panel.getTimeCostText().setTextColor(
						GameActivity.GAME_ACT.getResources().getColor(
								R.color.window_content_number));
				this.item.panel.getOilCostText().setText("0");
				this.item.panel.getOilCostText().setTextColor(
						this.item.panel.getScreen().getResources().getColor(
								R.color.window_content_number));
				this.item.panel.getWeightText().setText("0");
				return;
			} else {
				// An unreachable target shows red text with zero oil and weight, and also skips
				// the final refresh.
				if (this.item.panel.isReachable()) {
					this.item.panel.updateTimeTextOf(this.item.panel
							.getDistanceOf());
					this.item.panel.getTimeCostText().setTextColor(
							GameActivity.GAME_ACT.getResources().getColor(
									R.color.window_content_number));
				} else {
					this.item.panel.getTimeCostText().setText(
							this.item.panel.getActivity().getText(
									R.string.nv01s217));
					this.item.panel.getTimeCostText().setTextColor(
							GameActivity.GAME_ACT.getResources().getColor(
									R.color.red));
					this.item.panel.getOilCostText().setText("0");
					this.item.panel.getWeightText().setText("0");
					return;
				}
			}
		} else {
			this.item.panel.updateTimeTextOf((int) this.item.panel
					.getTimeSeconds());
		}
		this.item.panel.refreshOilCostOf();
		this.item.panel.refreshWeightText();
	}
}
