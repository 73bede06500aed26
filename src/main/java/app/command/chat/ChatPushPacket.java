/*
 * Decodes the chat messages pushed under command 6011 into ChatMessageData objects. They collect
 * in messages until a consumer removes them.
 */
package app.command.chat;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 6011: chat messages that the server pushes; MessageController registers itself as the listener
 * and takes them out of messages one by one.
 */
public class ChatPushPacket extends BaseCommand {
    public ArrayList<ChatMessageData> messages = new ArrayList<ChatMessageData>();

    public ChatPushPacket() {
        commandId = 6011;
    }

    /**
     * Reads the message count and appends the messages to those not yet taken.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        // Any result other than 1 reads nothing more from the packet and leaves messages as it
        // was.
        if (resultCode != 1) {
            return;
        }
        int count = packet.readInt();
        // The list is never cleared here, so a count of 0 adds nothing and earlier entries stay
        // ahead of the new ones.
        for (int i = 0; i < count; i++) {
            messages.add(new ChatMessageData(packet));
        }
    }
}
