/*
 * Sends a technology key and a level count for command 14015. setParams must be called first,
 * because createResponse writes whatever key and level hold at that moment.
 */
package app.command.tech;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14015: raises an alliance technology by some levels; a successful reply's text goes to
 * resultMessage.
 */
public class TechCommand extends BaseCommand {
    public String key;
    public int level;

    public TechCommand() {
        commandId = 14015;
    }

    public void setParams(String key, int level) {
        this.key = key;
        this.level = level;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // Key string first, then the level int; the server reads them by position.
        buffer.writeString(key);
        buffer.writeInt(level);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode == 1) {
            resultMessage = packet.readString();
        }
    }
}
