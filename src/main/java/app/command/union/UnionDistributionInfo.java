/*
 * Sends no body of its own and, on a successful reply, reads an item count and then that many
 * ItemData records into items. Any other result leaves both fields as they were.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;
import app.command.item.ItemData;

import java.util.ArrayList;

/**
 * 5057: the union's items that can be handed out (UnionMemberTab, TorvaNorListPage, TreasurePage).
 */
public class UnionDistributionInfo extends BaseCommand {
    public int count;
    public ArrayList<ItemData> items = new ArrayList<ItemData>();

    public UnionDistributionInfo() {
        commandId = 5057;
    }

    /**
     * Reads count, items.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        count = packet.readInt();
        // Sized to count and replacing the old list, so a repeated request never keeps items from
        // an earlier reply.
        items = new ArrayList<ItemData>(count);
        for (int i = 0; i < count; i++) {
            items.add(new ItemData(packet));
        }
    }
}
