/*
 * The constructor fixes type 57, which PacketFactory.getGroup maps to group 6, the mail group.
 */
package app.army.data;

/**
 * A mail to send: receiver, channel, title and content (mail handler, type 57).
 */
public class MailSendData extends Message {

	public String receivedPlayerName;
	public int channel;
	public String title;
	public String content;

	public MailSendData() {
		messageType = 57;
	}
}
