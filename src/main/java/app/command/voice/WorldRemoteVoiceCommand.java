/*
 * init has to run before createResponse, which writes the player id as a long and then the file
 * path as a string, after the base class's part. The body matches UnionRemoteVoiceCommand's, so
 * only the command id tells them apart.
 */
package app.command.voice;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 6012: a remote voice message on the world channel: the player id and file path (VoiceSendCommand).
 * The reply carries only the result byte.
 */
public class WorldRemoteVoiceCommand extends BaseCommand {
    public long playerId;
    public String filePath;

    public WorldRemoteVoiceCommand() {
        commandId = 6012;
    }

    public void init(long playerId, String filePath) {
        this.playerId = playerId;
        this.filePath = filePath;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(playerId);
        buffer.writeString(filePath);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
