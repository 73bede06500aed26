/*
 * Message carrying a troop's queue entry, a value and the troop's id. Neither constructor sets a
 * message type.
 */
package app.army.data;

import app.game.message.Session;

/**
 * A queued troop order (training, officer and treasure handlers): the troop's queue entry, a value
 * and the troop's id.
 */
public class CommandEventTroop extends Message {

	public Session troop;
	public int value;
	public String troopId;

	public CommandEventTroop() {
	}

	public CommandEventTroop(Session troop) {
		this.troop = troop;
	}
}
