/*
 * Reads one shop page: its id, its title, then a count-prefixed list of PurchaseInfo records, each
 * reading its own bytes before the next begins.
 */
package app.command.trade;

import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * A page of the gift shop: its title and gifts.
 */
public class GiftCard {
    public int id;
    public String title;
    public ArrayList<PurchaseInfo> gifts = new ArrayList<PurchaseInfo>();

    public void readFrom(PacketBuffer pbuffer) {
        id = pbuffer.readInt();
        title = pbuffer.readString();
        int giftsSize = pbuffer.readInt();
        // Cleared so that calling readFrom again on the same object replaces the page's gifts
        // instead of adding to them.
        gifts.clear();
        for (int i = 0; i < giftsSize; i++) {
            PurchaseInfo entry = new PurchaseInfo();
            entry.readFrom(pbuffer);
            gifts.add(entry);
        }
    }
}
