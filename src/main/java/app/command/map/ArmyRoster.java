/*
 * Command 15016 that sends a tile's x and y and decodes the tile's name, level and target, its
 * army list, a versioned block of production values, its job queue, and a count-prefixed list of
 * ProductionUnit records. Both army lists use ArmyEntry's layout through readList. armyCount and
 * queueCount are taken from the list sizes, not read from the wire. Every read must keep its
 * place, because each one starts where the previous one ended.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 15016: a field tile's armies and its production: the workers and capacity, the queue of jobs,
 * the totals and rate, the bonus of special (kind 1) fields, and what it can produce. version
 * changes whenever the production data does.
 */
public class ArmyRoster extends BaseCommand {
    public int tileX;
    public int tileY;
    public String name;
    public int level;
    public int targetX;
    public int targetY;
    public int armyCount;
    public ArrayList<ArmyEntry> armyEntries = new ArrayList<ArmyEntry>();
    public long version;
    public String title;
    public String label;
    public byte kind;
    public int workers;
    public int capacity;
    public int limit;
    public byte instantFlag;
    public int total;
    public int spent;
    public double rate;
    public int bonusAmount;
    public String bonusName;
    public int extraValue;
    public String extraText;
    public int queueCount;
    public ArrayList<ArmyEntry> queue = new ArrayList<ArmyEntry>();
    public ArrayList<ProductionUnit> upgrades = new ArrayList<ProductionUnit>();

    public ArmyRoster() {
        commandId = 15016;
    }

    /**
     * Must be called before the buffer is built, because these coordinates are the only request
     * fields.
     */
    public void requestForTile(int x, int y) {
        tileX = x;
        tileY = y;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(tileX);
        buffer.writeInt(tileY);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // On a failed result nothing is read, and every field keeps its earlier value.
        if (resultCode != 1) {
            return;
        }
        name = packet.readString();
        level = packet.readInt();
        targetX = packet.readInt();
        targetY = packet.readInt();
        armyEntries = ArmyEntry.readList(packet);
        armyCount = armyEntries.size();
        version = packet.readLong();
        title = packet.readString();
        label = packet.readString();
        kind = packet.readByte();
        workers = packet.readInt();
        capacity = packet.readInt();
        limit = packet.readInt();
        instantFlag = packet.readByte();
        total = packet.readInt();
        spent = packet.readInt();
        // The wire carries an int here. It is widened into the double field, so rate never holds a
        // fraction.
        rate = packet.readInt();
        bonusAmount = packet.readInt();
        bonusName = packet.readString();
        extraValue = packet.readInt();
        extraText = packet.readString();
        queue = ArmyEntry.readList(packet);
        queueCount = queue.size();
        int count = packet.readInt();
        // Each reply replaces all three lists with new ones, so entries from an earlier tile never
        // linger.
        upgrades = new ArrayList<ProductionUnit>(count);
        for (int i = 0; i < count; i++) {
            ProductionUnit unit = new ProductionUnit();
            unit.read(packet);
            upgrades.add(unit);
        }
    }
}
