/*
 * Message fixed to type 86 by its constructor, carrying only the chat text.
 */
package app.army.data;

/**
 * A chat text to send (chat handler, type 86).
 */
public class ChatMessage extends Message {

	public String content;

	public ChatMessage() {
		messageType = 86;
	}
}
