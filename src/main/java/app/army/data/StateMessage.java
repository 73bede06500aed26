/*
 * Holds a mode and a state; type 56 routes it to legion group 8.
 */
package app.army.data;

/**
 * A new state for a legion group (legion handler, type 56).
 */
public class StateMessage extends Message {

	public int mode;
	public int state;

	public StateMessage() {
		messageType = 56;
	}
}
