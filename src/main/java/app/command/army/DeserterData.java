/*
 * Adds no request body and, on result 1, reads the limit, the count and that many DeserterRecord
 * values, each parsed by its packet constructor.
 */
package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 3012: the deserted troops of the city and how many may be held.
 */
public class DeserterData extends BaseCommand {
    public int deserterCount;
    public int deserterLimit;
    public ArrayList<DeserterRecord> records = new ArrayList<DeserterRecord>();

    public DeserterData() {
        commandId = 3012;
    }

    /**
     * Reads deserterLimit, deserterCount and the records.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        deserterLimit = packet.readInt();
        deserterCount = packet.readInt();
        // A new list per reply, so records always matches the latest deserterCount.
        records = new ArrayList<DeserterRecord>(deserterCount);
        for (int i = 0; i < deserterCount; i++) {
            records.add(new DeserterRecord(packet));
        }
    }
}
