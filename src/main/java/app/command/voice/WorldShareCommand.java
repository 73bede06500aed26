/*
 * init has to run before createResponse, which writes the file path as the body's only string and
 * reads nothing back. The body matches UnionShareCommand's, so only the command id tells the
 * channels apart.
 */
package app.command.voice;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 6005: a share on the world channel, by its file path (the share code) (VoiceSendCommand). The reply
 * carries only the result byte.
 */
public class WorldShareCommand extends BaseCommand {
    public String filePath;

    public WorldShareCommand() {
        commandId = 6005;
    }

    public void init(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeString(filePath);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
