/*
 * Sends a mode byte and reads back a state byte.
 */
package app.command.expedition;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * The state of the player's armies after an expedition.
 * <p>PID: 20001</p>
 */
public class ArmyData extends BaseCommand {
    public byte mode;
    public byte state;

    public ArmyData() {
        this.commandId = 20001;
    }

    /**
     * The request body is only mode, which has no setter and is set directly on the field.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(mode);
        return buffer;
    }

    /**
     * state is read only on resultCode 1; otherwise it keeps its last value.
     */
    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            state = buffer.readByte();
        }
    }
}
