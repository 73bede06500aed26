/*
 * Static helpers over data that is already loaded: the current scene's cells, the army list
 * (3006), the resource producer and the player data (1005). getBuildingLevel scans the cells for a
 * task type. getStates walks the army list, using isUnlocked for requirements and the stored
 * resources for costs. Nothing here sends a request, so each result reflects whatever those
 * objects hold at the time of the call.
 */
package app.game.core.module.army;

import com.belleria.war2victory.activity.GameActivity;

import app.battle.line.Army;
import app.command.GameProtocolUtil;
import app.command.army.ArmyListRequest.ArmyInfo;
import app.command.army.ArmyListRequest;
import app.command.player.PlayerData;
import app.game.message.ResourceProducer;
import app.game.message.ToggleSettings;

import java.util.ArrayList;

/**
 * What the city's buildings allow: the level of a building type in the military base, and which
 * of a factory's armies can be trained.
 */
public final class ArmyUtils {

	/**
	 * The highest level of the military base's buildings of that type (0 the city hall, 8 the
	 * tech centre, 9 the military school, 11 the market, 12 the storehouse, 13 the headquarters),
	 * and 0 when the city has none.
	 */
	public static int getBuildingLevel(int type) {
		// Each cell's task carries the type and level that are matched below.
		Army[] cells = GameActivity.GAME_ACT.getSceneManager().getScene().cells;
		int level = 0;
		// With no cells the level stays 0.
		if (cells != null) {
			for (Army cell : cells) {
				// Keeps the highest matching level. Two cells of the type at levels 3 and 5 give
				// 5.
				if (cell != null && cell.task != null && cell.task.type == type && cell.task.level > level) {
					level = cell.task.level;
				}
			}
		}
		return level;
	}

	/**
	 * One state for each army of the factory's list (3006), in its order: an army whose building,
	 * tech or treasure requirement is not met is locked (locked), any other can be trained
	 * (trainable).
	 */
	public static ArrayList<ToggleSettings> getStates(Army factory) {
		// The states follow armyIds in the list's order, one per id.
		ArmyListRequest list = (ArmyListRequest) GameProtocolUtil.getInstance().createProtocol(3006);
		ArrayList<ToggleSettings> states = new ArrayList<ToggleSettings>();
		for (int i = 0; i < list.armyIds.size(); i++) {
			ToggleSettings state = new ToggleSettings();
			// Army info that is missing counts as locked, because isUnlocked returns false for
			// null.
			state.locked = !isUnlocked(list.getArmyInfo(list.armyIds.get(i)));
			// trainable is only the inverse of locked, and a lack of resources does not change it.
			state.trainable = !state.locked;
			ArmyInfo info = list.getArmyInfo(list.armyIds.get(i));
			// When info is missing the lack flags are left as the new state has them.
			if (info != null) {
				ResourceProducer producer = ResourceProducer.getInstance();
				PlayerData player = (PlayerData) GameProtocolUtil.getInstance().createProtocol(1005);
				// Each check is strictly less than. With 500 food and a cost of 500, lackFood is
				// false.
				state.lackFood = producer.food < info.foodCost;
				state.lackWood = producer.wood < info.woodCost;
				state.lackStone = producer.stone < info.stoneCost;
				state.lackIron = producer.iron < info.ironCost;
				// nuc is read from the player data (1005) rather than from the resource producer.
				state.lackNuc = player.nuc < info.nucCost;
			}
			states.add(state);
		}
		return states;
	}

	/** A requirement is unmet when its level is above the level reached, as the factory shows it. */
	public static boolean isUnlocked(ArmyInfo info) {
		// A null info is treated as locked.
		if (info == null) {
			return false;
		}
		// The counts bound these loops, so each list must hold at least that many entries.
		for (int i = 0; i < info.buildingCount; i++) {
			// A required building level of 3 against a reached level of 2 locks the army.
			if (info.buildings.get(i).level > info.buildings.get(i).currentLevel) {
				return false;
			}
		}
		for (int i = 0; i < info.techCount; i++) {
			if (info.techs.get(i).level > info.techs.get(i).currentLevel) {
				return false;
			}
		}
		for (int i = 0; i < info.cimeliaCount; i++) {
			// A treasure requirement is unmet when more are required than are held.
			if (info.cimelias.get(i).requiredCount > info.cimelias.get(i).currentCount) {
				return false;
			}
		}
		return true;
	}
}
