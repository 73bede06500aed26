/*
 * Sends command 1027 with no extra request fields and decodes a count-prefixed list of ChatItem
 * rows into collectedItems.
 */
package app.command.chat;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The players the chat list has collected.
 * <p>PID: 1027</p>
 */
public class CollectionCommand extends BaseCommand {
    public ArrayList<ChatItem> collectedItems = new ArrayList<ChatItem>();

    public CollectionCommand() {
        this.commandId = 1027;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        // Only result 1 touches collectedItems, so a failed reply leaves the previous rows in
        // place.
        if (resultCode == 1) {
            int collectedItemsSize = pbuffer.readInt();
            // The list is emptied before reading, so it never mixes rows from two replies; a count
            // of 0 leaves it empty.
            collectedItems.clear();
            for (int i = 0; i < collectedItemsSize; i++) {
                ChatItem entry = new ChatItem();
                entry.readFrom(pbuffer);
                collectedItems.add(entry);
            }
        }
    }
}
