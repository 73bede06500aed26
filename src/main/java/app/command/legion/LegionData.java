/*
 * Holds the player's legion as read from a reply. On result 1 it reads the legion id and the hall
 * detail id as ints, the status byte, the capital position and a capital flag byte. The class
 * writes no request body of its own, and refresh passes only its command id to GameProtocolUtil.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.connection.buffer.PacketBuffer;

/**
 * 14008: the player's legion: its id, the id of its hall detail, its status, its capital position
 * and whether the capital can be visited.
 */
public class LegionData extends BaseCommand {
    public int legionId;
    public int detailId;
    public int status;
    public int position;
    public byte capitalAvailable;

    public LegionData() {
        commandId = 14008;
    }

    public int getLegionId() {
        return legionId;
    }

    public void setLegionId(int legionId) {
        this.legionId = legionId;
    }

    public int getDetailId() {
        return detailId;
    }

    public int getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }

    public boolean isCapitalAvailable() {
        // Any flag value other than 1 counts as not available, including the 0 the field holds
        // before any reply arrives.
        return capitalAvailable == 1;
    }

    public boolean isSuccess() {
        return resultCode == 1;
    }

    /** Asks for the legion again; the reply only updates this object. */
    public void refresh() {
        GameProtocolUtil.getInstance().sendRequest(null, new int[]{commandId});
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // On failure every field keeps its earlier value; isSuccess applies the same test.
        if (resultCode != 1) {
            return;
        }
        legionId = packet.readInt();
        detailId = packet.readInt();
        status = packet.readByte();
        position = packet.readInt();
        capitalAvailable = packet.readByte();
    }
}
