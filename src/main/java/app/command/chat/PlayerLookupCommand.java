/*
 * Sends command 6002 with a player name and reads back a single long target id.
 */
package app.command.chat;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 6002: looks a player up by name; the reply gives the player's target id, which 6007 then
 * shares to.
 */
public class PlayerLookupCommand extends BaseCommand {
    public String playerName;
    public long targetId;

    public PlayerLookupCommand() {
        commandId = 6002;
    }

    /**
     * This must be called before sending, since createResponse writes playerName as the only
     * request field.
     */
    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeString(playerName);
        return buffer;
    }

    /**
     * Reads targetId.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        // On any result but 1, targetId keeps its previous value, 0 for a new command.
        if (resultCode != 1) {
            return;
        }
        targetId = packet.readLong();
    }
}
