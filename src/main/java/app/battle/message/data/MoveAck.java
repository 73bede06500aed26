/*
 * Message data with a byte type and an int count. Constructing it sets message type 38.
 */
package app.battle.message.data;

import app.army.data.Message;

/**
 * A move of the city, by move type (move handler, type 38).
 */
public class MoveAck extends Message {

	public byte type;
	public int count;

	public MoveAck() {
		messageType = 38;
	}
}
