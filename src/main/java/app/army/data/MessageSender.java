/*
 * The default handle only calls send, so a group handler can stand wherever a MessageHandler is
 * expected without writing its own handle.
 */
package app.army.data;

/**
 * A handler of one group of message types (market, training, treasure, officers, moves, mail,
 * legion, chat): it sends the message's requests and answers their replies. Handing it a message
 * is sending it.
 */
public interface MessageSender extends MessageHandler {

	void send(Message message);

	@Override
	default void handle(Message message) {
		send(message);
	}
}
