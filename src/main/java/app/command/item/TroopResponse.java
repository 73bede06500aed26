package app.command.item;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 8019: an action on a troop, sent with its id (TrainingEventHandler and the other message
 * handlers). The reply gives the status, codes and the duration; result -2 means the player must pay
 * first.
 */
public class TroopResponse extends BaseCommand {
    public String troopId;
    public byte status;
    public int code;
    public int subCode;
    public int errorCode;
    public String errorMessage;
    public int duration;

    public TroopResponse() {
        commandId = 8019;
    }

    public void setData(String troopId) {
        this.troopId = troopId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeString(troopId);
        return buffer;
    }

    /**
     * Reads status, code, subCode, errorCode, errorMessage, duration.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        status = packet.readByte();
        code = packet.readInt();
        subCode = packet.readInt();
        errorCode = packet.readInt();
        errorMessage = packet.readString();
        duration = packet.readInt();
    }
}
