/*
 * Sends one signed byte under command 5026 and, on success, reads a long ally id.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5026: the ally toggle of AllyPanel, 1 when checked and -1 when not (CheckboxToggleClickListener,
 * SetByteCommand). The reply names the ally id that 5024 then asks for.
 */
public class AllyToggleCommand extends BaseCommand {
    public byte value;
    /**
     * A failed reply leaves the previous id, or 0 before any success.
     */
    public long allyId;

    public AllyToggleCommand() {
        commandId = 5026;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // The byte goes out as given; nothing here limits it to 1 or -1.
        buffer.writeByte(value);
        return buffer;
    }

    /**
     * Reads allyId.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        allyId = packet.readLong();
    }
}
