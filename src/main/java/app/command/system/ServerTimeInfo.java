/*
 * Reads two longs from a successful reply, server time first and then the offset; on any other
 * result both keep their previous values, which are 0 on a fresh object.
 */
package app.command.system;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Game server time. timeOffset is added to times before they are shown in UTC.
 * <p>PID: 1</p>
 */
public class ServerTimeInfo extends BaseCommand {
    public long serverTime;
    public long timeOffset;

    public ServerTimeInfo() {
        this.commandId = 1;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            serverTime = pbuffer.readLong();
            timeOffset = pbuffer.readLong();
        }
    }
}
