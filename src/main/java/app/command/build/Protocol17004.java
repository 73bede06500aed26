/*
 * Sends the building id from setBuildId as one int after the base request. The reply body is never
 * parsed, so resultCode is the only outcome a caller sees.
 */
package app.command.build;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Pulls a building down (the delete button of its level-down panel); the reply carries only the
 * result byte.
 * <p>PID: 17004</p>
 */
public class Protocol17004 extends BaseCommand {
    public int buildId;

    public Protocol17004() {
        this.commandId = 17004;
    }

    public void setBuildId(int buildId) {
        this.buildId = buildId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(buildId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
