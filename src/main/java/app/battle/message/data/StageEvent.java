package app.battle.message.data;

import app.army.data.Message2;

/**
 * A treasure plan for a city's troop at a level (treasure handler, type 51).
 */
public class StageEvent extends Message2 {

	public long cityId;
	public long troopId;
	public int level;

	public StageEvent() {
		messageType = 51;
	}
}
