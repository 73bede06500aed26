/*
 * Command 11044 asks for one page of equipment. setQuery fills the slot, officer and page,
 * searchName is assigned directly, and createResponse writes the slot as a byte, then the officer
 * id, the page and the name. A result code of 1 overwrites currentPage and pageCount with the
 * server's values and replaces items. An item's suit string is present in the reply only when its
 * hasSuit byte is 1.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 11044: one page of the equipment that fits a slot of an officer, optionally filtered by name.
 */
public class EquipmentData extends BaseCommand {
    public int slot;
    public long officerId;
    /**
     * This starts empty and setQuery never touches it, so a filter set once stays in force across
     * later page requests until it is cleared.
     */
    public String searchName = "";
    public int currentPage;
    public int pageCount;
    public ArrayList<EquipmentItem> items = new ArrayList<EquipmentItem>();

    public EquipmentData() {
        commandId = 11044;
    }

    public void setQuery(int slot, long officerId, int page) {
        this.slot = slot;
        this.officerId = officerId;
        this.currentPage = page;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(slot);
        buffer.writeLong(officerId);
        buffer.writeInt(currentPage);
        // A null name is sent as an empty string, so clearing the filter with null or with an
        // empty string has the same effect.
        buffer.writeString(searchName == null ? "" : searchName);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // The reply overwrites the page, so after a call currentPage holds the server's page
        // rather than the one requested.
        currentPage = packet.readInt();
        pageCount = packet.readInt();
        int count = packet.readInt();
        items = new ArrayList<EquipmentItem>(count);
        for (int i = 0; i < count; i++) {
            EquipmentItem item = new EquipmentItem();
            item.equipId = packet.readLong();
            item.name = packet.readString();
            item.imageName = packet.readString();
            item.level = packet.readByte();
            item.requireLevel = packet.readInt();
            item.propA = packet.readInt();
            item.propB = packet.readInt();
            item.propD = packet.readInt();
            item.propE = packet.readInt();
            item.propG = packet.readInt();
            item.equipped = packet.readByte();
            item.hasSuit = packet.readByte();
            if (item.hasSuit == 1) {
                item.suitText = packet.readString();
            }
            items.add(item);
        }
    }

    /** One piece of equipment with the bonuses it gives; suitText is read only when hasSuit is 1. */
    public static class EquipmentItem {
        public long equipId;
        public String name;
        public String imageName;
        public byte level;
        public int requireLevel;
        public int propA;
        public int propB;
        public int propD;
        public int propE;
        public int propG;
        /** 1 when the officer wears it. */
        public byte equipped;
        public byte hasSuit;
        public String suitText;
    }
}
