/*
 * Reads a title, then a count-prefixed run of ChatItem rows, into one reusable group object.
 */
package app.command.chat;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * A titled group of chat list rows.
 */
public class PlayerInfoGroup {
    public String title;
    public ArrayList<ChatItem> items = new ArrayList<ChatItem>();

    public void readFrom(PacketBuffer pbuffer) {
        title = pbuffer.readString();
        int itemsSize = pbuffer.readInt();
        // Clearing first lets the group be read again without keeping rows from an earlier packet.
        items.clear();
        for (int i = 0; i < itemsSize; i++) {
            ChatItem entry = new ChatItem();
            entry.readFrom(pbuffer);
            items.add(entry);
        }
    }
}
