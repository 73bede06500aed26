/*
 * Sends only a player id, as a long, under command 12002; handleResponse reads nothing from the
 * reply.
 */
package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 12002: upgrades the medal bar of a player.
 */
public class MedalUpdateCommand extends BaseCommand {
    public long playerId;

    public MedalUpdateCommand() {
        commandId = 12002;
    }

    /**
     * Without a call, the id sent is 0, the field default.
     */
    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(playerId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
