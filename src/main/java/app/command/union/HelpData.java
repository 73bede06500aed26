/*
 * Sends command 5044 with no payload and decodes a reply of two counts followed by that many
 * HelpEntry records.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 5044: the union help requests (UnionHelpPanel): first the remaining ones, then the done ones.
 */
public class HelpData extends BaseCommand {
    public int remaining;
    public int doneCount;
    public ArrayList<HelpEntry> helpEntries = new ArrayList<HelpEntry>();

    public HelpData() {
        commandId = 5044;
    }

    /**
     * Reads remaining, doneCount, then remaining + doneCount entries.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        remaining = packet.readInt();
        doneCount = packet.readInt();
        // The list is split by position: with remaining 2 and doneCount 3, entries 0 and 1 are the
        // remaining ones and entries 2 to 4 the done ones.
        int size = remaining + doneCount;
        helpEntries = new ArrayList<HelpEntry>(size);
        for (int i = 0; i < size; i++) {
            helpEntries.add(new HelpEntry(packet));
        }
    }
}
