/*
 * Decodes the population reply: three growth numbers, then two lists of CarryEntry, armies first
 * and defenses second, each preceded by its own count. getEntries picks one of the two lists by
 * type.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The current city's population trend and its armies (type 1) and defenses (type 2).
 * <p>PID: 2003</p>
 */
public class PopulationInfo extends BaseCommand {
    public int netGrowth;
    public int laborLoss;
    public int trend;
    public ArrayList<CarryEntry> armies = new ArrayList<CarryEntry>();
    public ArrayList<CarryEntry> defenses = new ArrayList<CarryEntry>();

    public PopulationInfo() {
        this.commandId = 2003;
    }

    /**
     * The three ints come before any list count. Both lists are reused and cleared just before
     * they are refilled.
     */
    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            netGrowth = pbuffer.readInt();
            laborLoss = pbuffer.readInt();
            trend = pbuffer.readInt();
            int armiesSize = pbuffer.readInt();
            armies.clear();
            for (int i = 0; i < armiesSize; i++) {
                CarryEntry entry = new CarryEntry();
                entry.readFrom(pbuffer);
                armies.add(entry);
            }
            // The defense count sits right after the last army entry, so the army loop must
            // consume exactly armiesSize entries.
            int defensesSize = pbuffer.readInt();
            defenses.clear();
            for (int i = 0; i < defensesSize; i++) {
                CarryEntry entry = new CarryEntry();
                entry.readFrom(pbuffer);
                defenses.add(entry);
            }
        }
    }

    /**
     * Only type 1 selects armies. Every other value, not just 2, returns defenses; for example, 0
     * or 3 give the defense list.
     */
    public ArrayList<CarryEntry> getEntries(byte type) {
        return type == 1 ? armies : defenses;
    }
}
