/*
 * Command 11036 sends the officer id as a long and the target id as an int. train only stores both
 * fields; createResponse builds the packet later, and the reply is ignored.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11036: trains an officer toward a target.
 */
public class OfficerTrainRequest extends BaseCommand {
    public long officerId;
    public int targetId;

    public OfficerTrainRequest() {
        commandId = 11036;
    }

    public void train(long officerId, int targetId) {
        this.officerId = officerId;
        this.targetId = targetId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(officerId);
        buffer.writeInt(targetId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
