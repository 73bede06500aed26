/*
 * init has to run before createResponse, which writes the file path as the body's only string and
 * reads nothing back. The body matches WorldShareCommand's, so only the command id tells the
 * channels apart.
 */
package app.command.voice;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 6006: a share on the union channel, by its file path (the share code) (VoiceSendCommand). The reply
 * carries only the result byte.
 */
public class UnionShareCommand extends BaseCommand {
    public String filePath;

    public UnionShareCommand() {
        commandId = 6006;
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
