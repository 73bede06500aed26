/*
 * Sends one player name under command 5004 and reads no reply body.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5004: invites the player of that name into the alliance (TorvaNorEventHandler, message type 69,
 * from UnionInviteAlert and ApplyTask). The reply carries only the result byte.
 */
public class RecallRequest extends BaseCommand {
    public String targetName;

    public RecallRequest() {
        commandId = 5004;
    }

    public void setRecallId(String targetName) {
        this.targetName = targetName;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // setRecallId must be called first, because a fresh instance holds null here.
        buffer.writeString(targetName);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
