/*
 * Holds a value and a flag; type 76 routes it to legion group 8.
 */
package app.army.data;

/**
 * A split of a legion group: the value and the group (legion handler, type 76).
 */
public class ValueMessage extends Message {

	public int value;
	public int flag;

	public ValueMessage() {
		messageType = 76;
	}
}
