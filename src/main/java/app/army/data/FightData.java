/*
 * Its constructor fixes type 66, which PacketFactory.getGroup maps to legion group 8.
 */
package app.army.data;

/**
 * A legion fight to join, and its target (legion handler, type 66).
 */
public class FightData extends Message {

	public long fightId;
	public long target;

	public FightData() {
		messageType = 66;
	}
}
