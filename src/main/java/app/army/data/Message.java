/*
 * Subclasses set messageType in their constructors; ItemAction fills in a zero type before
 * PacketFactory.getSender looks up the group handler for it.
 */
package app.army.data;

/**
 * A message from a screen to the game's handlers. PacketFactory hands it, by its type, to the
 * handler that sends its requests; a message whose class gives no type takes the number of the
 * handler it was given to.
 */
public abstract class Message {

	/** 0 until the message's class or PacketFactory sets it. */
	public int messageType;

	public int getType() {
		return messageType;
	}
}
