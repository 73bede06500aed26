/*
 * Forwards each message to the group handler that its type selects, after filling in a missing
 * type from this handler's own number.
 */
package app.army.data;

/**
 * The handler that PacketFactory gives for one number: it passes each message on to the group
 * handler of the message's type, and a message without a type takes this handler's number.
 */
public class ItemAction implements MessageHandler {

	public final int id;

	public ItemAction(int id) {
		this.id = id;
	}

	@Override
	public void handle(Message message) {
		if (message == null) {
			return;
		}
		// A zero type means the message's class set none; for example, a type-0 message given to
		// getHandler(57) becomes type 57 and goes to the mail group 6.
		if (message.getType() == 0) {
			message.messageType = id;
		}
		MessageSender sender = PacketFactory.getInstance().getSender(message.getType());
		// A type that no group lists gets a null sender, and the message is dropped.
		if (sender != null) {
			sender.send(message);
		}
	}
}
