/*
 * Fills a map of gifts keyed by PurchaseInfo.id from a successful reply, then reads the tab index
 * that follows the list.
 */
package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.HashMap;

/**
 * The trigger gifts on offer, by id. tabIndex is the page the trigger window opens on.
 * The static flags keep one request in flight and one window pending at a time.
 * <p>PID: 1035</p>
 */
public class ClaimResult extends BaseCommand {
    public int count;
    public HashMap<Long, PurchaseInfo> gifts = new HashMap<Long, PurchaseInfo>();
    public int tabIndex;
    public static boolean pending;
    public static boolean pendingShow;
    public static boolean paused;

    public ClaimResult() {
        this.commandId = 1035;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            count = pbuffer.readInt();
            // Cleared first, so gifts from an earlier reply do not linger. If two entries share an
            // id, the later one replaces the earlier and the map ends up smaller than count.
            gifts.clear();
            for (int i = 0; i < count; i++) {
                PurchaseInfo entry = new PurchaseInfo();
                entry.readFrom(pbuffer);
                gifts.put(entry.id, entry);
            }
            // Read after the loop, so every gift record must be consumed first for this int to be
            // at the right position.
            tabIndex = pbuffer.readInt();
        }
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
