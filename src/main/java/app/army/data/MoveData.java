/*
 * Holds an army id and a target id; the constructor fixes type 67, legion group 8.
 */
package app.army.data;

/**
 * A legion army move to a target (legion handler, type 67).
 */
public class MoveData extends Message {

	public long armyId;
	public long targetId;

	public MoveData() {
		messageType = 67;
	}
}
