/*
 * Command 15017 that sends the creep id set by setCreepId as one int. It decodes the reply as a
 * count-prefixed list of DropItem records.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 15017: what the creeps of a tile can drop.
 */
public class DropListCommand extends BaseCommand {
    public int creepId;
    public int dropCount;
    public ArrayList<DropItem> drops = new ArrayList<DropItem>();

    public DropListCommand() {
        commandId = 15017;
    }

    public void setCreepId(int creepId) {
        this.creepId = creepId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(creepId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // A failed reply leaves dropCount and drops as they were.
        if (resultCode != 1) {
            return;
        }
        dropCount = packet.readInt();
        // dropCount both sizes the list and bounds the loop, so it matches drops.size() afterward;
        // zero yields an empty list.
        drops = new ArrayList<DropItem>(dropCount);
        for (int i = 0; i < dropCount; i++) {
            DropItem drop = new DropItem();
            drop.read(packet);
            drops.add(drop);
        }
    }
}
