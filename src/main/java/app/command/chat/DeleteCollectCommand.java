/*
 * Sends command 1029 with a single player id appended to the base request and ignores the reply
 * body.
 */
package app.command.chat;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Removes a player from the chat collection.
 * <p>PID: 1029</p>
 */
public class DeleteCollectCommand extends BaseCommand {
    public long playerId;

    public DeleteCollectCommand() {
        this.commandId = 1029;
    }

    /**
     * setPlayerId must run first; otherwise the default 0 is written as the long after the base
     * fields.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeLong(playerId);
        return pbuffer;
    }

    /**
     * No reply fields are read, so playerId still holds the value that was sent.
     */
    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }
}
