/*
 * Asks for one legion's capital status by sending legionId after the base buffer. On a result of 1
 * it reads a status byte, the status text and the building list. The list is read with
 * BuildingListResponse.Building.readList, so both replies share one building layout.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 14009: whether a legion's capital can be entered (status 0) or why not (1 to 5, with the text in
 * resultMessage), and its production buildings.
 */
public class BuildingDataResponse extends BaseCommand {
    public int legionId;
    public int status;
    public ArrayList<BuildingListResponse.Building> items = new ArrayList<BuildingListResponse.Building>();

    public BuildingDataResponse() {
        commandId = 14009;
    }

    public void setLegionId(int legionId) {
        this.legionId = legionId;
    }

    public String getStatusText() {
        return resultMessage;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(legionId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // Any result other than 1 leaves status, resultMessage and items as they were after the
        // last read.
        if (resultCode != 1) {
            return;
        }
        status = packet.readByte();
        resultMessage = packet.readString();
        items = BuildingListResponse.Building.readList(packet);
    }
}
