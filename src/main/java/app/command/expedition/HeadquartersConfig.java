/*
 * Decodes the headquarters reply into a cost rate and a list of CarryEntry troops.
 */
package app.command.expedition;

import app.command.BaseCommand;
import app.command.city.CarryEntry;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 3008: the troops waiting in the headquarters and the rate that prices their transport.
 */
public class HeadquartersConfig extends BaseCommand {
    public double costRate;
    public int count;
    public ArrayList<CarryEntry> entries = new ArrayList<CarryEntry>();

    public HeadquartersConfig() {
        commandId = 3008;
    }

    /**
     * Reads costRate as an int in thousandths, then the entry count and entries.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // Dividing by 1000.0 keeps the fraction; for example, 1250 becomes 1.25, where integer
        // division would give 1.
        costRate = packet.readInt() / 1000.0;
        count = packet.readInt();
        // count is kept and sizes a new list. A failed reply leaves costRate, count and entries as
        // they were.
        entries = new ArrayList<CarryEntry>(count);
        for (int i = 0; i < count; i++) {
            CarryEntry entry = new CarryEntry();
            entry.readFrom(packet);
            entries.add(entry);
        }
    }
}
