/*
 * Sends one int under command 5012 and keeps the state byte from a reply whose result code is 1.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5012: a value sent by SetValueCommand. A reply state of 2 refuses it.
 */
public class CityStateCommand extends BaseCommand {
    public int value;
    public byte state;

    public CityStateCommand() {
        commandId = 5012;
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

    /**
     * Reads state.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        // On any other result code, state keeps its old value, which is 0 on a fresh instance.
        if (resultCode != 1) {
            return;
        }
        state = packet.readByte();
    }
}
