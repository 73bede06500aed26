/*
 * A single-method callback that ItemAction and every MessageSender implement.
 */
package app.army.data;

/**
 * Takes a message from a screen and acts on it; PacketFactory.getHandler gives one.
 */
public interface MessageHandler {
	void handle(Message message);
}
