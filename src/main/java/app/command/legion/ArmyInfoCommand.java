/*
 * Sends one field id set by setTarget and, on result 1, reads the legion id and then the title
 * string.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14007: takes a field for the legion; a successful reply names the legion and gives a text to show.
 */
public class ArmyInfoCommand extends BaseCommand {
    public int fieldId;
    public int legionId;
    public String title;

    public ArmyInfoCommand() {
        commandId = 14007;
    }

    public void setTarget(int fieldId) {
        this.fieldId = fieldId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(fieldId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // On failure, legionId and title keep their prior values, which are 0 and null on a new
        // instance.
        if (resultCode != 1) {
            return;
        }
        legionId = packet.readInt();
        title = packet.readString();
    }
}
