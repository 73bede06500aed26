/*
 * Message data with one long value. Constructing it sets message type 45.
 */
package app.battle.message.data;

import app.army.data.Message;

/**
 * The answer to a treasure stage (treasure handler, type 45).
 */
public class StageAckEvent extends Message {

	public long data;

	public StageAckEvent() {
		messageType = 45;
	}
}
