/*
 * Decodes a field tile's body into one flat set of fields, then an optional treasure block, then a
 * count-prefixed list of resources. The treasure block is on the wire only when the preceding
 * hasTreasure byte is 1, so that byte decides how many bytes the rest of the read consumes. The
 * resources are built inline into FieldResource records; that class has no read method of its own.
 */
package app.command.map;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * A field or camp tile: its owner and occupier, its production (stock, duration, level bonus and
 * the time accumulated), nuclear bomb state and the resources it yields.
 */
public class FieldTile extends TileCoordinate {
    public String name;
    public String description;
    public String status;
    public String debugInfo;
    public int tileType;
    public int terrainType;
    public int ownerType;
    public int regionId;
    public int level;
    public int levelBonus;
    public long population;
    public int armyId;
    public boolean occupied;
    public String occupierName;
    public String occupierLookId;
    public long occupiedValue;
    public String occupiedExtra;
    public int collectState;
    public int stayFlag;
    public int limitFlag;
    public int stockAmount;
    public int stockLimit;
    public long durationMillis;
    public long accumulatedTime;
    public byte hasAtomic;
    public long atomicTime;
    public boolean hasTreasure;
    public String resourceIcon;
    public String animationData;
    /** The treasure the field holds: its name, count, item id and introduction. */
    public String treasureName;
    public int treasureCount;
    public int treasureId;
    public String treasureIntroduction;
    public ArrayList<FieldResource> resources = new ArrayList<FieldResource>();

    @Override
    public void read(PacketBuffer buffer) {
        name = buffer.readString();
        description = buffer.readString();
        status = buffer.readString();
        debugInfo = buffer.readString();
        // The three type bytes are widened to int. Every read in this method must keep its place,
        // because each one starts where the previous one ended.
        tileType = buffer.readByte();
        terrainType = buffer.readByte();
        ownerType = buffer.readByte();
        regionId = buffer.readInt();
        level = buffer.readInt();
        levelBonus = buffer.readInt();
        population = buffer.readLong();
        armyId = buffer.readInt();
        // Only a byte of exactly 1 counts as occupied; 0 and any other value read as false.
        occupied = buffer.readByte() == 1;
        occupierName = buffer.readString();
        occupierLookId = buffer.readString();
        occupiedValue = buffer.readLong();
        occupiedExtra = buffer.readString();
        collectState = buffer.readByte();
        stayFlag = buffer.readByte();
        limitFlag = buffer.readByte();
        stockAmount = buffer.readInt();
        stockLimit = buffer.readInt();
        durationMillis = buffer.readLong();
        accumulatedTime = buffer.readLong();
        // hasAtomic keeps the raw byte, unlike occupied and hasTreasure, so callers compare it
        // themselves. atomicTime is read whether or not the byte is set.
        hasAtomic = buffer.readByte();
        atomicTime = buffer.readLong();
        hasTreasure = buffer.readByte() == 1;
        resourceIcon = buffer.readString();
        animationData = buffer.readString();
        // When the flag is off, the four treasure fields are skipped. They then keep the values of
        // an earlier read, or null and 0 on a new instance.
        if (hasTreasure) {
            treasureName = buffer.readString();
            treasureCount = buffer.readInt();
            treasureId = buffer.readInt();
            treasureIntroduction = buffer.readString();
        }
        int count = buffer.readInt();
        // The list is replaced on each read, and a count of zero leaves it empty. Each resource
        // reads its six values in this order, and special is true only for a byte of 1.
        resources = new ArrayList<FieldResource>(count);
        for (int i = 0; i < count; i++) {
            FieldResource resource = new FieldResource();
            resource.iconKey = buffer.readString();
            resource.special = buffer.readByte() == 1;
            resource.name = buffer.readString();
            resource.introduction = buffer.readString();
            resource.kind = buffer.readInt();
            resource.count = buffer.readInt();
            resources.add(resource);
        }
    }

    /**
     * A resource the field yields; special ones are marked. Its detail shows the name, the
     * introduction, the kind (-1 shows the count) and the count.
     */
    public static class FieldResource {
        public String iconKey;
        public boolean special;
        public String name;
        public String introduction;
        public int kind;
        public int count;
    }
}
