/*
 * Sends command 1028 with a single player id appended to the base request.
 */
package app.command.chat;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Adds a player to the chat collection; the reply repeats the player id.
 * <p>PID: 1028</p>
 */
public class Protocol1028 extends BaseCommand {
    public long playerId;

    public Protocol1028() {
        this.commandId = 1028;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeLong(playerId);
        return pbuffer;
    }

    /**
     * The repeated player id is not read; playerId keeps the value that was sent.
     */
    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }
}
