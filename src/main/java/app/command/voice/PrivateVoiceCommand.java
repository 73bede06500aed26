/*
 * init has to run before createResponse, which writes the local path as a string and then the
 * duration as a long, after the base class's part. Nothing is read from the reply.
 */
package app.command.voice;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 6009: a local voice message on the private channel: its local path and duration (VoiceSendCommand). The
 * reply carries only the result byte.
 */
public class PrivateVoiceCommand extends BaseCommand {
    public String localPath;
    public long duration;

    public PrivateVoiceCommand() {
        commandId = 6009;
    }

    public void init(String localPath, long duration) {
        this.localPath = localPath;
        this.duration = duration;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // Unlike PrivateRemoteVoiceCommand, the string comes first here and the long comes after
        // it.
        buffer.writeString(localPath);
        buffer.writeLong(duration);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
