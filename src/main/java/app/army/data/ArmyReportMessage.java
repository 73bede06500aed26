package app.army.data;

import app.battle.message.data.OfficerRequest;

/**
 * The officer panel's request for its second tab.
 */
public class ArmyReportMessage extends OfficerRequest {

	/** The captive action the panel's buttons pick: 0, 1 release, 2 execute. */
	public int mode;
}
