/*
 * Reads command 1014's reply into a list of HeadIconEntry rows: a count, then per row an int id,
 * two strings and an int requestKey. The list is cleared and refilled only on resultCode 1.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The head icons the player can choose.
 * <p>PID: 1014</p>
 */
public class HeadIconInfo extends BaseCommand {
    public int count;
    public ArrayList<HeadIconEntry> entries = new ArrayList<HeadIconEntry>();

    public HeadIconInfo() {
        this.commandId = 1014;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            count = pbuffer.readInt();
            // Clearing keeps the same list object, so views holding it see the new rows.
            entries.clear();
            for (int i = 0; i < count; i++) {
                HeadIconEntry entry = new HeadIconEntry();
                entry.readFrom(pbuffer);
                entries.add(entry);
            }
        }
    }

    /**
     * One choosable icon as read from the reply.
     */
    public static class HeadIconEntry {
        public int iconId;
        public String iconName;
        public String displayName;
        public int requestKey;

        /**
         * Reads in reply order: int, string, string, int.
         */
        public void readFrom(PacketBuffer pbuffer) {
            iconId = pbuffer.readInt();
            iconName = pbuffer.readString();
            displayName = pbuffer.readString();
            requestKey = pbuffer.readInt();
        }
    }
}
