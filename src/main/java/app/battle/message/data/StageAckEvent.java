package app.battle.message.data;

import app.army.data.Message2;

/**
 * The answer to a treasure stage (treasure handler, type 45).
 */
public class StageAckEvent extends Message2 {

	public long data;

	public StageAckEvent() {
		messageType = 45;
	}
}
