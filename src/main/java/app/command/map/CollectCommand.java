/*
 * Command 15008 that sends one int, limit, set through setLimit. When the result code is 1 it
 * reads a single string into resultMessage.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 15008: collects the production of a field; a successful reply's text goes to resultMessage.
 */
public class CollectCommand extends BaseCommand {
    public int limit;

    public CollectCommand() {
        commandId = 15008;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(limit);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // On any other result nothing is read, so resultMessage keeps whatever it held before.
        if (resultCode == 1) {
            resultMessage = packet.readString();
        }
    }
}
