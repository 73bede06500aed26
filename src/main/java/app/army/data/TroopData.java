/*
 * Holds a list of troop ids with a group, a target and a position; the constructor fixes type 63,
 * legion group 8.
 */
package app.army.data;

import java.util.ArrayList;

/**
 * A legion troop request (legion handler, type 63).
 */
public class TroopData extends Message {

	public ArrayList<Long> troops;
	public long groupId;
	public long target;
	public int position;

	public TroopData() {
		messageType = 63;
	}
}
