/*
 * A plain holder of two ids; it does not extend Message, so ItemAction.handle cannot take it.
 */
package app.army.data;

/**
 * An officer and the target of its action; a target of -1 means none.
 */
public class OfficerActionRequest {

	public long officerId;
	public long targetId;
}
