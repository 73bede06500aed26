/*
 * Command 15014 with an empty request. On success it reads a count and then that many
 * CollectionItem records into a new list.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 15014: the player's map bookmarks.
 */
public class CollectionListCommand extends BaseCommand {
    public ArrayList<CollectionItem> items = new ArrayList<CollectionItem>();

    public CollectionListCommand() {
        commandId = 15014;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // A failed reply leaves the previous list in place; a count of zero gives an empty one.
        if (resultCode != 1) {
            return;
        }
        int count = packet.readInt();
        items = new ArrayList<CollectionItem>(count);
        for (int i = 0; i < count; i++) {
            CollectionItem item = new CollectionItem();
            item.read(packet);
            items.add(item);
        }
    }
}
