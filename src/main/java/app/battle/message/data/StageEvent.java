/*
 * Message data with a byte move type and a target cell at targetX, targetY. Constructing it sets
 * message type 51.
 */
package app.battle.message.data;

import app.army.data.Message;

/**
 * A move of the city to a cell, by move type (treasure handler, type 51; sent as 2004).
 */
public class StageEvent extends Message {

	public byte moveType;
	public int targetX;
	public int targetY;

	public StageEvent() {
		messageType = 51;
	}
}
