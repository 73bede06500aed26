/*
 * Adds only a count field to TickMessage and inherits everything else unchanged.
 */
package app.army.data;

/**
 * An officer request with a count, such as the conscription of an officer.
 */
public class TimedMessage extends TickMessage {

	public int count;
}
