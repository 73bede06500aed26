/*
 * setRequest stores an owner id and a building type, written as an int and a byte. On result 1 the
 * reply gives a count. If the count is not 0, the reply goes on with the fortress grid position,
 * three names, the area level, defense and max defense, the badge id and the head id.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14030: the fortress of a legion building; count 0 means it has none.
 */
public class ProduceResponse extends BaseCommand {
    public int ownerId;
    public int buildingType;
    public int count;
    public int gridX;
    public int gridY;
    public String fortressName;
    public String legionName;
    public String leaderName;
    public int areaLevel;
    public int defense;
    public int maxDefense;
    public int badgeId;
    public int headId;

    public ProduceResponse() {
        commandId = 14030;
    }

    public void setRequest(int ownerId, int buildingType) {
        this.ownerId = ownerId;
        this.buildingType = buildingType;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(ownerId);
        buffer.writeByte(buildingType);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        count = packet.readInt();
        // With count 0 nothing more is read, so the position, names and other fortress fields keep
        // the values of any earlier reply on this object. Check count before using them.
        if (count == 0) {
            return;
        }
        gridX = packet.readInt();
        gridY = packet.readInt();
        fortressName = packet.readString();
        legionName = packet.readString();
        leaderName = packet.readString();
        areaLevel = packet.readInt();
        defense = packet.readInt();
        maxDefense = packet.readInt();
        badgeId = packet.readInt();
        headId = packet.readInt();
    }
}
