/*
 * Decodes a title, then a count-prefixed run of ChatMessage entries, into one reusable channel
 * object.
 */
package app.command.chat;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * A titled set of battle scene quick messages.
 */
public class ChatChannel {
    public String title;
    public ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();

    public void readFrom(PacketBuffer pbuffer) {
        title = pbuffer.readString();
        int messagesSize = pbuffer.readInt();
        // Clearing first lets the same instance be read again without keeping entries from an
        // earlier packet; entries keep their wire order.
        messages.clear();
        for (int i = 0; i < messagesSize; i++) {
            ChatMessage entry = new ChatMessage();
            entry.readFrom(pbuffer);
            messages.add(entry);
        }
    }
}
