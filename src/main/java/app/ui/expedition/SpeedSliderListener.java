/*
 * Handles a change on one army's count slider in ExpeditionPanel and recomputes the panel's shared
 * march figures. It updates the selected army list and the slowest level, derives travel speed by
 * expedition type, and scales it by durationFactor. It then computes time and distance, or calls
 * computeInterception for type 6. Next it adjusts carrying capacity by this item's share, sums oil
 * rates over the selected armies' bar positions, and finally refreshes the time, oil and weight
 * texts. All state lives on the panel, so each call builds on results that earlier calls for other
 * items left behind.
 */
package app.ui.expedition;

import android.widget.SeekBar;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.ui.widget.GameSeekBar;
import com.belleria.war2victorylib.R;

import app.battle.line.CodeTable;
import app.battle.line.UnitUtils;
import app.command.AppConfig;
import app.command.GameDataStore;
import app.command.GameProtocolUtil;
import app.command.player.FormationSet;
import app.command.map.CellType;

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
		StringBuilder textBuffer = this.panel.textBuffer;
		// The shared buffer is cleared first so the label shows only this value.
		textBuffer.delete(0, textBuffer.length());
		textBuffer.append(progress);
		/* Show the selected count on the count seek bar. */
		this.item.countSeekBar.setRightLabel1Text(
				this.panel.textBuffer.toString());

		// Lowest level among selected armies whose id matches codeTable entries 8 to 10. It stays
		// 0 when none match.
		float Max_SpeedCount = 0f;
		// A positive count adds the army once and keeps speedLevel as the lowest armyCount seen,
		// with 0 meaning unset. For example, a current 12 and an item with 8 give 8.
		if (progress > 0) {
			if (!this.panel.selectedArmyIds.contains(this.item
					.armyId)) {
				this.panel.selectedArmyIds.add(this.item.armyId);
			}
			if (this.panel.speedLevel > this.item.armyCount
					|| this.panel.speedLevel == 0) {
				this.panel.speedLevel = this.item.armyCount;
				this.panel.speedDirLevel = this.item.armyId;
			}
		} else {
			if (this.panel.selectedArmyIds.contains(this.item.armyId)) {
				this.panel.selectedArmyIds.remove(this.panel.selectedArmyIds
						.indexOf(this.item.armyId));
			}
			// Setting a count to zero may remove the slowest army, so speedLevel is rebuilt from
			// scratch over the armies still selected.
			this.panel.speedLevel = 0;
			int armyNum = this.panel.selectedArmyIds.size();
			if (armyNum > 0) {
				for (int i = 0; i < armyNum; i++) {
					armyId = this.panel.selectedArmyIds.get(i);
					int tempSpeed = GameDataStore
							.getCache(AppConfig.side, armyId).level;
					FormationSet bonusInfo = (FormationSet) GameProtocolUtil.getInstance().createProtocol(1024);
					// Bonuses apply only when bonusLevel is positive. The first entry whose
					// bonusType equals the army id adds its value (op 0) or scales by a percentage
					// (op 1). For example, level 20 with op 1 and value 25 gives 25.
					if (bonusInfo.bonusLevel > 0) {
						int bonusAmout = this.panel.armyBonuses.size();
						for (int bonusIndex = 0; bonusIndex < bonusAmout; bonusIndex++) {
							ExpeditionPanel.ArmyBonus bonus = this.panel
									.armyBonuses.get(bonusIndex);
							if (bonus.bonusType == armyId) {
								if (bonus.bonusOp == 0) {
									tempSpeed += bonus.bonusValue;
								} else if (bonus.bonusOp == 1) {
									tempSpeed = (int) (tempSpeed * ((100.0 + bonus.bonusValue) / 100.0));
								}
								break;
							}
						}
					}
					if (this.panel.speedLevel > tempSpeed
							|| this.panel.speedLevel == 0) {
						this.panel.speedLevel = tempSpeed;
						this.panel.speedDirLevel = armyId;
					}
					// Armies in codeTable entries 8 to 10 also feed Max_SpeedCount, which keeps
					// the lowest of their levels.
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
		if (this.panel.speedLevel > 0) {
			this.panel.speed = this.panel.speedLevel;
			// Types 4 and 5 build two candidate speeds, one from speedLevel and one from
			// Max_SpeedCount, each with its own multiplier.
			if (this.panel.expeditionType == 4
					|| this.panel.expeditionType == 5) {
				float originSpeed;
				float groupSpeed;
				if (this.panel.callback == CellType.PLAYER) {
					// Against a PLAYER cell both multipliers add half of baseOfficerLimit. For
					// example, speedLevel 10, defScale 0.2, limit 2 and bonus 0 give 10 × 2.2 =
					// 22.
					originSpeed = this.panel.speedLevel
							* (this.panel.defScale + 1 + 0.5f * this.panel
									.baseOfficerLimit + 0.01f * this.panel
									.ambushBonus);
					groupSpeed = Max_SpeedCount
							* (this.panel.defScale
									+ this.panel.spdScale + 0.5f * this.panel
									.baseOfficerLimit + 0.01f * this.panel
									.ambushBonus + 1);

					/* A zero side means that group is missing, so the other one wins. */
					if (originSpeed != 0 && groupSpeed != 0) {
						originSpeed = Math.min(originSpeed, groupSpeed);
					} else {
						originSpeed = Math.max(originSpeed, groupSpeed);
					}
				} else {
					originSpeed = this.panel.speedLevel
							* (this.panel.defScale + 1 + 0.01f * this.panel
									.ambushBonus);
					groupSpeed = Max_SpeedCount
							* (this.panel.defScale
									+ this.panel.spdScale + 1 + 0.01f * this.panel
									.ambushBonus);
					if (originSpeed != 0 && groupSpeed != 0) {
						originSpeed = Math.min(originSpeed, groupSpeed);
					} else {
						originSpeed = Math.max(originSpeed, groupSpeed);
					}
				}
				this.panel.speed = originSpeed;
			} else {
				// For other types the multiplier depends on the group of the army chosen in
				// speedDirLevel, and group C also adds spdScale.
				if (UnitUtils.isGroupD(this.panel.speedDirLevel)) {
					this.panel.speed = (this.panel.speedLevel
							* (this.panel.defScale + 1 + 0.01f * this.panel
									.ambushBonus));
				} else if (UnitUtils.isGroupC(this.panel.speedDirLevel)) {
					this.panel.speed = (this.panel.speedLevel
							* (this.panel.defScale + 1 + this.panel.spdScale + 0.01f
									* this.panel.ambushBonus));
				} else if (this.panel.speedDirLevel != 16) {
					UnitUtils.isGroupE(this.panel.speedDirLevel);
				} else {
					this.panel.speed = (this.panel.speedLevel
							* (this.panel.defScale + 1 + 0.01f * this.panel
									.ambushBonus));
				}
			}
			// speedDir keeps the speed before durationFactor is applied. progressDistance divides
			// by speedDir, while timeSeconds divides by the scaled speed.
			this.panel.speedDir = this.panel.speed;
			this.panel.speed = (this.panel.speed * this.panel
					.durationFactor);
			if (this.panel.expeditionType == 6) {
				if (this.panel.speed == this.panel
						.speedDir) {
					this.panel.speed = (this.panel.speed
							* this.panel.durationFactor);
				}
				this.panel.computeInterception();
			} else {
				// Both use baseDistance + 30 + totalDistance × 100000 / speed. For example, base
				// 0, total 3 and speed 20 give 30 + 15000 = 15030.
				this.panel.progressDistance = (this.panel
						.baseDistance + 30.0 + this.panel
						.totalDistance * 100000.0 / this.panel.speedDir);
				this.panel.timeSeconds = (this.panel
						.baseDistance + 30.0 + this.panel
						.totalDistance * 100000.0 / this.panel.speed);
			}
		}

		/* Update the total carrying capacity. */
		this.panel.armyCapacity -= this.item.ratio;
		// Subtracting the old ratio before adding the new share keeps armyCapacity equal to the
		// sum of every item's share. For example, progress 10, capacity 60 and atkScale 0.5 add
		// 900.
		this.panel.armyCapacity += progress
				* this.item.armyConfig.capacity
				* (1 + this.panel.atkScale);
		/* Remember this item's share of the capacity. */
		this.item.ratio = (progress * this.item.armyConfig.capacity
				* (1 + this.panel.atkScale));
		int armyNum = this.panel.selectedArmyIds.size();
		/* Update the oil cost according the selected army. */
		if (armyNum > 0) {
			// Oil is summed afresh over all selected armies, using each army's bar position rather
			// than this call's progress.
			this.panel.baseOilCost = 0;
			this.panel.rawOilRate = 0;
			for (int i = 0; i < armyNum; i++) {
				armyId = this.panel.selectedArmyIds.get(i);
				double oilRate = GameDataStore
						.getCache(AppConfig.side, armyId).oilConsumption;
				GameSeekBar armyBar = this.panel.armySeekBars.get(armyId);
				// If a selected army has no registered bar, the method returns before any later
				// reset or text refresh.
				if (armyBar == null) {
					return;
				}
				int troopNum = armyBar.getProgress();
				if (troopNum > 0) {
					this.panel.rawOilRate = (this.panel.rawOilRate + oilRate
							* troopNum);
				}
			}
			if (this.panel.expeditionType == 6) {
				this.panel.computeOilCost();
			} else {
				// Cost is rawOilRate × (2 × progressDistance / 3600) × 3 / (progressDistance^0.18
				// + 1) × (1 − oilSaveRate).
				this.panel.baseOilCost = this.panel.rawOilRate
						* ((this.panel.progressDistance + this.panel
								.progressDistance) / 3600.0) * 3.0 / (Math
						.pow(this.panel.progressDistance, 0.18) + 1.0)
						* (1.0 - this.panel.oilSaveRate);
			}
		}
		// An empty selection clears time, distance, oil and capacity together.
		if (this.panel.selectedArmyIds.size() == 0) {
			this.panel.timeSeconds = 0;
			this.panel.progressDistance = 0;
			this.panel.baseOilCost = 0;
			this.panel.armyCapacity = 0;
		}
		// Any positive capacity costs at least 1 oil, so a carrying selection never shows zero
		// oil.
		if (this.panel.armyCapacity > 0
				&& this.panel.baseOilCost == 0) {
			this.panel.baseOilCost = 1;
		}

		// Type 6 shows the panel's distance instead of timeSeconds. With an empty selection or an
		// unreachable target it writes zeros and returns before the two refresh calls.
		if (this.panel.expeditionType == 6) {

			if (this.panel.selectedArmyIds.size() == 0) {
				this.panel.distance = 0;
				this.panel.updateTimeText(this.panel
						.distance);
				this.panel.timeCostText.setTextColor(
						GameActivity.GAME_ACT.getResources().getColor(
								R.color.window_content_number));
				this.panel.oilCostText.setText("0");
				this.panel.oilCostText.setTextColor(
						this.panel.activity.getResources().getColor(
								R.color.window_content_number));
				this.panel.weightText.setText("0");
				return;
			} else {
				if (this.panel.reachable) {
					this.panel.updateTimeText(this.panel
							.distance);
					this.panel.timeCostText.setTextColor(
							GameActivity.GAME_ACT.getResources().getColor(
									R.color.window_content_number));
				} else {
					this.panel.timeCostText.setText(
							this.panel.activity.getText(
									R.string.nv01s217));
					this.panel.timeCostText.setTextColor(
							GameActivity.GAME_ACT.getResources().getColor(
									R.color.red));
					this.panel.oilCostText.setText("0");
					this.panel.weightText.setText("0");
					return;
				}
			}
		} else {
			this.panel.updateTimeText((int) this.panel
					.timeSeconds);
		}
		// Reached only when the texts above were not already written and the method did not
		// return.
		this.panel.refreshOilCost();
		this.panel.refreshWeightText();
	}
}
