/*
 * ChatProtocol reuses one of these per channel, and each read replaces both the result byte and
 * the message list.
 */
package app.command.chat;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The last batch of messages 6016 brought for one chat channel. result 0 marks older messages,
 * to be put in front; any other value marks newer ones.
 */
public class ChatQueuePacket {
    public byte result;
    public ArrayList<ChatMessageData> messages = new ArrayList<ChatMessageData>();

    /**
     * Reads result, then replaces the messages with a count and that many messages.
     */
    public void read(PacketBuffer packet) {
        result = packet.readByte();
        int count = packet.readInt();
        // A new list is assigned rather than the old one cleared. A caller still holding the
        // previous list keeps the previous batch unchanged, and a negative count makes the
        // constructor throw.
        messages = new ArrayList<ChatMessageData>(count);
        for (int i = 0; i < count; i++) {
            messages.add(new ChatMessageData(packet));
        }
    }
}
