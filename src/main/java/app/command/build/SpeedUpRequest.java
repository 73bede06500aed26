/*
 * Finishes a building's work at once by sending the building id from setBuildId as one int. The
 * reply body is ignored, leaving only the inherited resultCode to show the outcome.
 */
package app.command.build;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Finishes a building's work at once.
 * <p>PID: 17013</p>
 */
public class SpeedUpRequest extends BaseCommand {
    public int buildId;

    public SpeedUpRequest() {
        this.commandId = 17013;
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
