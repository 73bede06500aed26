/*
 * Message data with one byte value. Constructing it sets message type 53.
 */
package app.battle.message.data;

import app.army.data.Message;

/**
 * A retreat, with its value (treasure handler, type 53).
 */
public class RetreatEvent extends Message {

	public byte value;

	public RetreatEvent() {
		messageType = 53;
	}
}
