package app.command.voice;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 6012: the cancel of a voice message to a player: the player id and file path (VoiceSendCommand).
 * The reply carries only the result byte.
 */
public class FileDownloader extends BaseCommand {
    public long playerId;
    public String filePath;

    public FileDownloader() {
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
