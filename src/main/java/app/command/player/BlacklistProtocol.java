/*
 * Loads the blocked-player list through command 1020: on success the reply gives the current and
 * maximum counts, then a counted list of BlacklistItem rows. isFriend then answers membership from
 * whatever list was last loaded.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The players this player has blocked, and the most that can be blocked.
 * <p>PID: 1020</p>
 */
public class BlacklistProtocol extends BaseCommand {
    public int currentCount;
    public int maxCount;
    public ArrayList<BlacklistItem> items = new ArrayList<BlacklistItem>();

    public BlacklistProtocol() {
        this.commandId = 1020;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            // currentCount and the row count are read separately, and nothing here checks that
            // they agree.
            currentCount = pbuffer.readInt();
            maxCount = pbuffer.readInt();
            int itemsSize = pbuffer.readInt();
            // The same list is cleared and refilled, so a reference held from before sees the new
            // rows.
            items.clear();
            for (int i = 0; i < itemsSize; i++) {
                BlacklistItem entry = new BlacklistItem();
                entry.readFrom(pbuffer);
                items.add(entry);
            }
        }
    }

    /**
     * Scans the loaded rows for playerId and returns true on a match; before any successful reply
     * the list is empty and this returns false.
     */
    public boolean isFriend(long playerId) {
        for (BlacklistItem item : items) {
            if (item.playerId == playerId) {
                return true;
            }
        }
        return false;
    }
}
