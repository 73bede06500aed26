/*
 * Sends command 1030 with no extra request fields and decodes a count-prefixed list of ChatItem
 * rows into items.
 */
package app.command.chat;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The players that recently talked to this player.
 * <p>PID: 1030</p>
 */
public class CheckPlayerInfoCommand extends BaseCommand {
    public ArrayList<ChatItem> items = new ArrayList<ChatItem>();

    public CheckPlayerInfoCommand() {
        this.commandId = 1030;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        // Only result 1 touches items, so a failed reply leaves the previous rows in place.
        if (resultCode == 1) {
            int itemsSize = pbuffer.readInt();
            // Clearing before reading keeps rows from an earlier reply out of the new list; a
            // count of 0 leaves it empty.
            items.clear();
            for (int i = 0; i < itemsSize; i++) {
                ChatItem entry = new ChatItem();
                entry.readFrom(pbuffer);
                items.add(entry);
            }
        }
    }
}
