/*
 * Command 11042 sends a player id. When the result code is 1, it replaces items with the list the
 * reply holds; any other code leaves the previous list in place.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 11042: the timed bonuses running on an officer.
 */
public class BuildupInfo extends BaseCommand {
    public long playerId;
    public ArrayList<Item> items = new ArrayList<Item>();

    public BuildupInfo() {
        commandId = 11042;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(playerId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // Each entry is read as a byte kind, an int percent and a long remaining time, in that
        // order. A count of 0 yields an empty list.
        int count = packet.readInt();
        items = new ArrayList<Item>(count);
        for (int i = 0; i < count; i++) {
            Item item = new Item();
            item.type = packet.readByte();
            item.percent = packet.readInt();
            item.remainingTime = packet.readLong();
            items.add(item);
        }
    }

    /**
     * One bonus: its kind (1-based), its size in percent and the milliseconds it still runs.
     */
    public static class Item {
        public int type;
        public int percent;
        public long remainingTime;
    }
}
