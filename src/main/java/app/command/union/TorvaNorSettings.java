/*
 * Writes the mode given to setMode as one int after the base class's part, 0 when setMode was not
 * called, and reads nothing from the reply.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5034: asked for in a mode before the union window opens. The reply carries only the result byte.
 */
public class TorvaNorSettings extends BaseCommand {
    public int mode;

    public TorvaNorSettings() {
        commandId = 5034;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(mode);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
