/*
 * Writes the mode as one byte after the base buffer, and reads back a text only when the result is
 * 1.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14018: asks to withdraw (mode 0) or reinforce (mode 1) the alliance defence; the confirmation text goes to resultMessage.
 */
public class DefenceModeRequest extends BaseCommand {
    public byte mode;

    public DefenceModeRequest() {
        commandId = 14018;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(mode);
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
