/*
 * init has to run before createResponse, which writes the local path as the body's only string and
 * reads nothing back. The body matches WorldVoiceCommand's, so only the command id tells the
 * channels apart.
 */
package app.command.voice;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 6010: a local voice message on the union channel, by its local path (VoiceSendCommand). The reply
 * carries only the result byte.
 */
public class UnionVoiceCommand extends BaseCommand {
    public String localPath;

    public UnionVoiceCommand() {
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
