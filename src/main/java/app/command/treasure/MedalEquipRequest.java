/*
 * Sends a player id and a medal item id under command 12004; the reply body is not read.
 */
package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 12004: puts a medal on a player, or with no medal (0) takes all his medals off.
 */
public class MedalEquipRequest extends BaseCommand {
    public long playerId;
    public long itemId;

    public MedalEquipRequest() {
        commandId = 12004;
    }

    public void setEquipParams(long playerId, long itemId) {
        this.playerId = playerId;
        this.itemId = itemId;
    }

    /**
     * Same as setEquipParams(playerId, 0), the no-medal case.
     */
    public void setPlayerId(long playerId) {
        setEquipParams(playerId, 0);
    }

    @Override
    public PacketBuffer createResponse() {
        // Both ids go out as longs, player first.
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(playerId);
        buffer.writeLong(itemId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
