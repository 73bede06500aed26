/*
 * OfficerRequest subclass that adds only the panel's mode.
 */
package app.army.data;

import app.battle.message.data.OfficerRequest;

/**
 * The officer panel's request for its first tab, with the panel's mode.
 */
public class ArmyCommandRequest extends OfficerRequest {

	public int mode;
}
