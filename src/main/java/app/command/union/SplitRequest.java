/*
 * Sends two ints, value and then flag, under command 5020, and reads no reply body.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5020: splits a group (TorvaNorEventHandler, message type 76). The reply carries only the result
 * byte.
 */
public class SplitRequest extends BaseCommand {
    public int value;
    public int flag;

    public SplitRequest() {
        commandId = 5020;
    }

    public void setSplit(int value, int flag) {
        this.value = value;
        this.flag = flag;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // The order matters: setSplit takes value first and flag second, matching the write order,
        // and both default to 0.
        buffer.writeInt(value);
        buffer.writeInt(flag);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
