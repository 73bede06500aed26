/*
 * Carries a cell position, a move type and a Session; the constructor fixes type 37, which
 * getGroup maps to the move group 4.
 */
package app.army.data;

import app.game.message.Session;

/**
 * A move of the city to a position, by move type (move handler, type 37).
 */
public class MoveRequest extends Message {

	public int posX;
	public int posY;
	public int moveType;
	public Session troop;

	public MoveRequest() {
		messageType = 37;
	}
}
