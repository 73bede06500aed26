/*
 * Plain holder of a task's arguments, with no behaviour. Fields a task does not use keep their
 * Java defaults of zero or null.
 */
package app.army.data;

import app.ui.window.BaseWindow;

/**
 * What an army, intelligence or battle task needs: the army, record or battlefield, where it goes,
 * the move (mode 0, 1 or 2) and the window that asked. type is the kind of order, 93 a detail,
 * 94 a move and 95 a battle.
 */
public class ArmyArgs {

	public int type;
	public int mode;
	public int flags;
	public long armyId;
	public long recordId;
	public long battlefieldId;
	public int targetX;
	public int targetY;
	public BaseWindow parent;
	public Object target;
	public Object item;
	public String armyName;
	public String contentUrl;
	public long requestId;
}
