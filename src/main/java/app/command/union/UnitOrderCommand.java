/*
 * Writes the value given to setValue as one int after the base class's part, 0 when setValue was
 * not called, and reads nothing from the reply.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5043: the value that ChatSendCommand sends for the union actions. The reply carries only the
 * result byte.
 */
public class UnitOrderCommand extends BaseCommand {
    public int value;

    public UnitOrderCommand() {
        commandId = 5043;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(value);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
