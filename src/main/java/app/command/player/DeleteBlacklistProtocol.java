/*
 * Sends command 1022 with a count followed by each player id as a long; the reply body is ignored.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Unblocks players.
 * <p>PID: 1022</p>
 */
public class DeleteBlacklistProtocol extends BaseCommand {
    public List<Long> playerIds = new ArrayList<Long>();

    public DeleteBlacklistProtocol() {
        this.commandId = 1022;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        // An empty list sends a count of 0 and no ids; a null list or a null element throws
        // NullPointerException here.
        pbuffer.writeInt(playerIds.size());
        for (Long playerId : playerIds) {
            pbuffer.writeLong(playerId);
        }
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }

    public void setPlayerIds(List<Long> playerIds) {
        // The list is kept, not copied, so changes the caller makes before createResponse are what
        // gets sent.
        this.playerIds = playerIds;
    }
}
