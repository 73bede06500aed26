/*
 * MoveAck subclass that adds the action type and target type of a quick move.
 */
package app.army.data;

import app.battle.message.data.MoveAck;

/**
 * A quick move of the city from the alms dialog, by action and target type.
 */
public class CityInfo extends MoveAck {

	public int actionType;
	public int targetType;
}
