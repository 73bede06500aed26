/*
 * Sends the buff id from setBuffId as one int. The reply body is not read, so a caller can tell
 * success apart from the -2 pay-first case only through resultCode.
 */
package app.command.buff;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 8021: speeds up the buff of that id (BuffInfoPanel). Result -2 means the player must pay first.
 */
public class SpeedupInfo extends BaseCommand {
    public int buffId;

    public SpeedupInfo() {
        commandId = 8021;
    }

    public void setBuffId(int buffId) {
        this.buffId = buffId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(buffId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
