/*
 * Message data holding one officer id. Nothing here sets messageType, so the caller must.
 */
package app.battle.message.data;

import app.army.data.Message;

/**
 * A request about one officer (officer handler); its type is the number of the handler it goes to.
 */
public class OfficerRequest extends Message {

	public long officerId;
}
