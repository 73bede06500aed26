/*
 * Sends a legionId and, on result 1, reads the capital reply in a fixed order. That order is: the
 * status byte and its text, the name and x/y position, two info texts, the rebuild cost, the time
 * left as a long, the building id, the list type and count, then the building list. The nested
 * Building type and its readList are also used by BuildingDataResponse, so changing that layout
 * changes both replies.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 14010: a legion's capital: where it stands, the buildings it has, and its status (2 and 3 when it
 * has to be rebuilt, with the rebuild cost and the time left). A status-1 reply's text goes to
 * resultMessage. state is kept for the caller and not sent.
 */
public class BuildingListResponse extends BaseCommand {
    public int legionId;
    public int state;
    public int status;
    public String targetName;
    public int posX;
    public int posY;
    public String statusInfo;
    public String detailInfo;
    public int rebuildCost;
    public long remainingMillis;
    public int buildingId;
    public int listType;
    public int listCount;
    public ArrayList<Building> buildings = new ArrayList<Building>();

    public BuildingListResponse() {
        commandId = 14010;
    }

    public void setLegionId(int legionId) {
        this.legionId = legionId;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(legionId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // On any other result every field keeps its earlier value, including buildings.
        if (resultCode != 1) {
            return;
        }
        status = packet.readByte();
        resultMessage = packet.readString();
        targetName = packet.readString();
        posX = packet.readInt();
        posY = packet.readInt();
        statusInfo = packet.readString();
        detailInfo = packet.readString();
        rebuildCost = packet.readInt();
        remainingMillis = packet.readLong();
        buildingId = packet.readInt();
        listType = packet.readInt();
        // listCount is read and stored, but the list that follows carries its own count, and
        // readList uses that one.
        listCount = packet.readInt();
        buildings = Building.readList(packet);
    }

    /** A building a legion has, by type (0 to 9). */
    public static class Building {
        public int type;

        public static ArrayList<Building> readList(PacketBuffer packet) {
            // The count comes first on the wire, and each building is then a single byte widened
            // to int. A negative count makes the ArrayList constructor throw
            // IllegalArgumentException.
            int count = packet.readInt();
            ArrayList<Building> list = new ArrayList<Building>(count);
            for (int i = 0; i < count; i++) {
                Building building = new Building();
                building.type = packet.readByte();
                list.add(building);
            }
            return list;
        }
    }
}
