package app.army.data;

/**
 * A recall or invitation by name (legion handler, type 69).
 */
public class RecallData extends Message2 {

	public long recallId;
	public String targetName;

	public RecallData() {
		messageType = 69;
	}
}
