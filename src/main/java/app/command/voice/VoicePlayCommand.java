package app.command.voice;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 6005: the cancel of a channel voice message, by its file path (VoiceSendCommand). The reply
 * carries only the result byte.
 */
public class VoicePlayCommand extends BaseCommand {
    public String filePath;

    public VoicePlayCommand() {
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
