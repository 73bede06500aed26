/*
 * Decodes a list of CarryEntry armies through readEntries. readEntries is static and
 * package-visible, and it does not touch this command's state.
 */
package app.command.expedition;

import app.command.BaseCommand;
import app.command.city.CarryEntry;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The armies in the city that an expedition can take along.
 * <p>PID: 19009</p>
 */
public class CarryListProtocol extends BaseCommand {
    public ArrayList<CarryEntry> entries = new ArrayList<CarryEntry>();

    public CarryListProtocol() {
        this.commandId = 19009;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            // On success the list is replaced, not cleared. A failed reply leaves the earlier
            // list.
            entries = readEntries(buffer);
        }
    }

    /**
     * Reads a count followed by that many armies.
     */
    static ArrayList<CarryEntry> readEntries(PacketBuffer buffer) {
        // The count sizes the list up front. A count of 0 yields an empty list.
        int count = buffer.readInt();
        ArrayList<CarryEntry> list = new ArrayList<CarryEntry>(count);
        for (int i = 0; i < count; i++) {
            CarryEntry entry = new CarryEntry();
            entry.readFrom(buffer);
            list.add(entry);
        }
        return list;
    }
}
