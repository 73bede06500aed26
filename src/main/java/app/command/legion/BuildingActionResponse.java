/*
 * Sends legionId and buildingType, set together by setRequest or legionId alone by setLegionId. On
 * result 1 it reads back a legion id and a DefenceInfo.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14034: the defence of a legion building.
 */
public class BuildingActionResponse extends BaseCommand {
    public int legionId;
    public int buildingType;
    public DefenceInfo info;

    public BuildingActionResponse() {
        commandId = 14034;
    }

    public void setRequest(int legionId, int buildingType) {
        this.legionId = legionId;
        this.buildingType = buildingType;
    }

    public void setLegionId(int legionId) {
        this.legionId = legionId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(legionId);
        // buildingType is held as an int but written with writeByte, so it takes one byte on the
        // wire.
        buffer.writeByte(buildingType);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // The legion id from the reply overwrites the one that was sent.
        legionId = packet.readInt();
        // A new DefenceInfo on each success; after a failure, info keeps its prior value.
        info = new DefenceInfo();
        info.read(packet);
    }
}
