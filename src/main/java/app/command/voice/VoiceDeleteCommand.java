package app.command.voice;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 6010: the pause of a local voice message, by its local path (VoiceSendCommand). The reply
 * carries only the result byte.
 */
public class VoiceDeleteCommand extends BaseCommand {
    public String localPath;

    public VoiceDeleteCommand() {
        commandId = 6010;
    }

    public void init(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeString(localPath);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
