package app.command.voice;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 6006: the pause of a channel voice message, by its file path (VoiceSendCommand). The reply
 * carries only the result byte.
 */
public class VoiceStopCommand extends BaseCommand {
    public String filePath;

    public VoiceStopCommand() {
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
