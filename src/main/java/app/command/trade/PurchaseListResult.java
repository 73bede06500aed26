/*
 * On success, reads a count and that many GiftCard pages into a map keyed by page id, clearing the
 * previous map first.
 */
package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.HashMap;

/**
 * The gift shop pages, by id.
 * <p>PID: 1036</p>
 */
public class PurchaseListResult extends BaseCommand {
    public int count;
    public HashMap<Integer, GiftCard> cards = new HashMap<Integer, GiftCard>();

    public PurchaseListResult() {
        this.commandId = 1036;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            count = pbuffer.readInt();
            cards.clear();
            for (int i = 0; i < count; i++) {
                GiftCard entry = new GiftCard();
                entry.readFrom(pbuffer);
                // A repeated page id replaces the earlier page, so the map can hold fewer entries
                // than count.
                cards.put(entry.id, entry);
            }
        }
    }
}
