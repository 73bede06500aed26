/*
 * Decodes reply 1015 into a list of timed entries. handleResponse reads a count and then one
 * MarchEntry per count, and each entry pulls its own type, name and end time from the shared
 * buffer in wire order.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The player's timed states (march type 19 collecting, type 20 month card, ...).
 * <p>PID: 1015</p>
 */
public class MarchList extends BaseCommand {
    public int count;
    public ArrayList<MarchEntry> entries = new ArrayList<MarchEntry>();

    public MarchList() {
        this.commandId = 1015;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        // Only a successful reply carries the list; any other result leaves count and entries as
        // the previous reply left them.
        if (resultCode == 1) {
            count = pbuffer.readInt();
            entries.clear();
            for (int i = 0; i < count; i++) {
                MarchEntry entry = new MarchEntry();
                entry.readFrom(pbuffer);
                entries.add(entry);
            }
        }
    }

    public static class MarchEntry {
        public int type;
        public String name;
        public long endTime;

        public void readFrom(PacketBuffer pbuffer) {
            type = pbuffer.readInt();
            name = pbuffer.readString();
            endTime = pbuffer.readLong();
        }
    }
}
