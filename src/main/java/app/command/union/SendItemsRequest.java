/*
 * Builds the item request of command 5058 from a group id and the values of a selection map, then
 * writes them as a counted list; no reply body is read.
 */
package app.command.union;

import app.command.BaseCommand;
import app.command.item.ItemData;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.Map;

/**
 * 5058: hands union items out to an army group: the group id and each chosen item with its count
 * (ConfirmSendListener). The reply carries only the result byte.
 */
public class SendItemsRequest extends BaseCommand {
    public long groupId;
    public ArrayList<ItemData> items = new ArrayList<ItemData>();

    public SendItemsRequest() {
        commandId = 5058;
    }

    /**
     * Takes the chosen items, the values of the selection map.
     */
    public void send(long groupId, Map selected) {
        this.groupId = groupId;
        // Replaced on every call so that a second send does not add to the first call's items.
        items = new ArrayList<ItemData>();
        for (Object item : selected.values()) {
            items.add((ItemData) item);
        }
    }

    /**
     * Writes groupId, the item count, then each item's id and count.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(groupId);
        // For example, two items (id 4, count 10) and (id 9, count 1) go out as the group id, then
        // 2, 4, 10, 9, 1.
        buffer.writeInt(items.size());
        for (ItemData item : items) {
            buffer.writeInt(item.id);
            buffer.writeInt(item.count);
        }
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
