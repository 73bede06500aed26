/*
 * init has to run before createResponse, which writes the player id and duration as two longs and
 * then the file path string, after the base class's part. Nothing is read from the reply.
 */
package app.command.voice;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 6014: a remote voice message on the private channel: the player id, duration and file path
 * (VoiceSendCommand). The reply carries only the result byte.
 */
public class PrivateRemoteVoiceCommand extends BaseCommand {
    public long playerId;
    public long duration;
    public String filePath;

    public PrivateRemoteVoiceCommand() {
        commandId = 6014;
    }

    public void init(long playerId, long duration, String filePath) {
        this.playerId = playerId;
        this.duration = duration;
        this.filePath = filePath;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // Both longs have the same width, so swapping playerId and duration keeps the packet's
        // length but changes its meaning.
        buffer.writeLong(playerId);
        buffer.writeLong(duration);
        buffer.writeString(filePath);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
