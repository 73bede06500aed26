/*
 * Sends either of two request shapes through the same fixed layout. setData clears the session and
 * the value, while both setParams overloads reset troopId to an empty string, so the last setter
 * called decides what is sent. createResponse always writes all five fields, with zeros where no
 * session is set. handleResponse reads its six reply fields only on result 1.
 */
package app.command.item;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;
import app.game.message.Session;

/**
 * 8019: an action on a troop, sent with the troop's id (TrainingEventHandler) or with its session
 * and a value (the officer, move and treasure handlers). The reply gives the status, codes and the
 * duration; result -2 means the player must pay first.
 */
public class TroopResponse extends BaseCommand {
    /**
     * Starts as an empty string, so a fresh instance sends an empty id rather than null.
     */
    public String troopId = "";
    public Session troop;
    public int value;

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
        this.troop = null;
        this.value = 0;
    }

    public void setParams(Session troop) {
        // The single-argument form sends value 0.
        setParams(troop, 0);
    }

    public void setParams(Session troop, int value) {
        this.troopId = "";
        this.troop = troop;
        this.value = value;
    }

    /**
     * Writes troopId, then the session's start time, type and mode (zeros without a session), then
     * value.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeString(troopId);
        // Without a session, the three session fields still go out, as 0, 0 and 0, so the layout
        // never changes.
        buffer.writeLong(troop == null ? 0L : troop.startTime);
        buffer.writeInt(troop == null ? 0 : troop.type);
        buffer.writeInt(troop == null ? 0 : troop.mode);
        buffer.writeInt(value);
        return buffer;
    }

    /**
     * Reads status, code, subCode, errorCode, errorMessage, duration.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        // Any other result, including -2, reads nothing and leaves the earlier reply fields as
        // they were.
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
