/*
 * init has to run before createResponse, which writes the player id as a long and then the file
 * path as a string, after the base class's part. Nothing is read from the reply.
 */
package app.command.voice;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 6013: a remote voice message on the union channel: the player id and file path (VoiceSendCommand).
 * The reply carries only the result byte.
 */
public class UnionRemoteVoiceCommand extends BaseCommand {
    public long playerId;
    public String filePath;

    public UnionRemoteVoiceCommand() {
        commandId = 6013;
    }

    public void init(long playerId, String filePath) {
        this.playerId = playerId;
        this.filePath = filePath;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // The body matches WorldRemoteVoiceCommand's exactly, so only the command id tells the two
        // channels apart.
        buffer.writeLong(playerId);
        buffer.writeString(filePath);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
