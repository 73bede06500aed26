/*
 * Reads one chat list row in a fixed wire order: two longs, three strings, one byte and one int.
 */
package app.command.chat;

import app.connection.buffer.PacketBuffer;

/**
 * One player row of the chat lists. playerId and serverId -1 mark the GM row.
 */
public class ChatItem {
    public long playerId;
    public long serverId;
    public String name;
    public String mentionText;
    public String mentionId;
    public byte collected;
    public int sortOrder;

    public void readFrom(PacketBuffer pbuffer) {
        playerId = pbuffer.readLong();
        serverId = pbuffer.readLong();
        name = pbuffer.readString();
        mentionText = pbuffer.readString();
        mentionId = pbuffer.readString();
        // collected stays a raw byte and is not turned into a boolean, so every value the server
        // sends is kept.
        collected = pbuffer.readByte();
        sortOrder = pbuffer.readInt();
    }
}
