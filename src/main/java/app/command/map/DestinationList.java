/*
 * Command 15006 with an empty request. A successful reply is a count followed by that many
 * DestinationEntry records.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 15006: the places the player holds.
 */
public class DestinationList extends BaseCommand {
    public int count;
    public ArrayList<DestinationEntry> entries = new ArrayList<DestinationEntry>();

    public DestinationList() {
        commandId = 15006;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // count keeps the value read, which equals entries.size() after the loop. A failed reply
        // changes neither count nor entries.
        count = packet.readInt();
        entries = new ArrayList<DestinationEntry>(count);
        for (int i = 0; i < count; i++) {
            DestinationEntry entry = new DestinationEntry();
            entry.read(packet);
            entries.add(entry);
        }
    }
}
