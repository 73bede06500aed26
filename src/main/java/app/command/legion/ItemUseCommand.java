/*
 * setParams stores a target id and a type, and createResponse writes them as a long and then an
 * int. The reply is read only for its confirmation text.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14032: checks an alliance action first; result 1 asks to confirm with the text in resultMessage.
 */
public class ItemUseCommand extends BaseCommand {
    public long targetId;
    public int type;

    public ItemUseCommand() {
        commandId = 14032;
    }

    public void setParams(long targetId, int type) {
        this.targetId = targetId;
        this.type = type;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(targetId);
        buffer.writeInt(type);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // Any other result leaves resultMessage at its previous value.
        if (resultCode == 1) {
            resultMessage = packet.readString();
        }
    }
}
