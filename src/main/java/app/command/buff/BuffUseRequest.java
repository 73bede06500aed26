/*
 * Uses a speed-up item on a building. setParams stores the buff and building ids, which are
 * written in that order as two ints. The reply body is ignored, leaving the inherited resultCode
 * as the only outcome.
 */
package app.command.buff;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Uses a speed-up item on a building.
 * <p>PID: 17010</p>
 */
public class BuffUseRequest extends BaseCommand {
    public int buffId;
    public int buildId;

    public BuffUseRequest() {
        this.commandId = 17010;
    }

    public void setParams(int buffId, int buildId) {
        this.buffId = buffId;
        this.buildId = buildId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(buffId);
        buffer.writeInt(buildId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
