package app.army.data;

import app.battle.message.data.OfficerRequest;

/**
 * An officer request from the officer dialogs; its type is the number of the handler it goes to.
 */
public class TickMessage extends OfficerRequest {
}
