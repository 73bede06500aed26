/*
 * Describes one item as a flat set of public fields, filled by read either through the packet
 * constructor or on an empty instance. read takes the fields in a fixed order, with type, usage
 * and bound as single bytes, and ends with two equip lists that readEquips parses. page is never
 * read from the packet: it starts at 1, and read leaves it alone.
 */
package app.command.item;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

import ui.treasure.EquipInfo;

/**
 * One item of the bag or of a list of items: its ids, kind, texts, pictures, prices, the item it
 * needs, and the rewards it gives.
 */
public class ItemData {
    public int id;
    /**
     * An int here, so ItemBagData.findItem widens it to compare with a long id.
     */
    public int itemId;
    public long treasureId;
    public int gearId;
    public int gearType;
    public int category;
    public byte type;
    public int subType;
    public int kind;
    public int useType;
    public byte usage;
    public int slot;
    public int index;
    public long timestamp;
    public int level;
    public int count;
    public String name;
    public String title;
    public String coloredName;
    public int nameColor;
    public int quality;
    public int grade;
    public byte bound;
    public String description;
    public String introduction;
    public String hint;
    public String suitDesc;
    public String decomposeReward;
    public int icon;
    public String iconId;
    public String iconPath;
    public String iconUrl;
    public String imageUrl;
    public int price;
    public int unitPrice;
    public String priceName;
    public String priceUnit;
    public int requiredItemId;
    public int requiredAmount;
    public ArrayList<EquipInfo> rewards = new ArrayList<EquipInfo>();
    public ArrayList<EquipInfo> rewardItems = new ArrayList<EquipInfo>();
    /** The bag page (12005) the item came in on; not on the wire. */
    public int page = 1;

    public ItemData() {
    }

    /**
     * Reads at once, so the buffer must be positioned at the start of an item.
     */
    public ItemData(PacketBuffer packet) {
        read(packet);
    }

    /**
     * Reads the fields in declaration order; rewards and rewardItems are each a count and that
     * many entries.
     */
    public void read(PacketBuffer packet) {
        id = packet.readInt();
        itemId = packet.readInt();
        treasureId = packet.readLong();
        gearId = packet.readInt();
        gearType = packet.readInt();
        category = packet.readInt();
        // type, usage and bound are one byte each; reading any of them as an int would shift every
        // later field.
        type = packet.readByte();
        subType = packet.readInt();
        kind = packet.readInt();
        useType = packet.readInt();
        usage = packet.readByte();
        slot = packet.readInt();
        index = packet.readInt();
        timestamp = packet.readLong();
        level = packet.readInt();
        count = packet.readInt();
        name = packet.readString();
        title = packet.readString();
        coloredName = packet.readString();
        nameColor = packet.readInt();
        quality = packet.readInt();
        grade = packet.readInt();
        bound = packet.readByte();
        description = packet.readString();
        introduction = packet.readString();
        hint = packet.readString();
        suitDesc = packet.readString();
        decomposeReward = packet.readString();
        icon = packet.readInt();
        iconId = packet.readString();
        iconPath = packet.readString();
        iconUrl = packet.readString();
        imageUrl = packet.readString();
        price = packet.readInt();
        unitPrice = packet.readInt();
        priceName = packet.readString();
        priceUnit = packet.readString();
        requiredItemId = packet.readInt();
        requiredAmount = packet.readInt();
        // Two lists back to back, rewards first and then rewardItems, each with its own count.
        rewards = readEquips(packet);
        rewardItems = readEquips(packet);
    }

    /**
     * Reads an int count and then that many EquipInfo, each filled by readFrom. A count of 0 gives
     * an empty list, and a negative count makes the ArrayList constructor throw.
     */
    private static ArrayList<EquipInfo> readEquips(PacketBuffer packet) {
        int size = packet.readInt();
        ArrayList<EquipInfo> list = new ArrayList<EquipInfo>(size);
        for (int i = 0; i < size; i++) {
            // A new EquipInfo per entry, so entries never share state.
            EquipInfo equip = new EquipInfo();
            equip.readFrom(packet);
            list.add(equip);
        }
        return list;
    }
}
