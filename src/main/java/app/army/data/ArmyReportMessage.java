package app.army.data;

import app.battle.message.data.OfficerRequest;

/**
 * The officer panel's request for its second tab.
 */
public class ArmyReportMessage extends OfficerRequest {
}
