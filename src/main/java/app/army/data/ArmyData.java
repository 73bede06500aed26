/*
 * Message fixed to type 77 by its constructor; name and type serve a search, and the two ids serve
 * an army request.
 */
package app.army.data;

/**
 * A legion group request: a search by name and type, or an army and its group (legion handler, type 77).
 */
public class ArmyData extends Message {

	public String name;
	public int type;
	public long armyId;
	public long groupId;

	public ArmyData() {
		messageType = 77;
	}
}
