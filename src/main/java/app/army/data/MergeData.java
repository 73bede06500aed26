/*
 * Bundles a member's id and name with the merge's type, id, mode, count, owner and window; the
 * constructor fixes type 74, legion group 8.
 */
package app.army.data;

import app.ui.window.BaseWindow;

/**
 * A merge of legion members, or a member to write to (legion handler, type 74).
 */
public class MergeData extends Message {

	public long playerId;
	public String playerName;
	public int type;
	public long id;
	public int mode;
	public int count;
	public Object owner;
	public BaseWindow tabHost;

	public MergeData() {
		messageType = 74;
	}
}
