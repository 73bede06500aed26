/*
 * Holds one name; the constructor fixes type 69, legion group 8.
 */
package app.army.data;

/**
 * An invitation into the alliance by name (legion handler, type 69).
 */
public class RecallData extends Message {

	public String targetName;

	public RecallData() {
		messageType = 69;
	}
}
