/*
 * Reads one purchasable gift from the packet in a fixed order, ending with a count-prefixed list
 * of EquipInfo items. GiftCard and ClaimResult call readFrom once per entry, back to back on the
 * same buffer.
 */
package app.command.trade;

import app.connection.buffer.PacketBuffer;
import ui.treasure.EquipInfo;

import java.util.ArrayList;

/**
 * A gift that can be bought: its price, time left, buy limit and the items it holds. The
 * price arrives as text, as in the month card list.
 */
public class PurchaseInfo {
    public long id;
    public String productId;
    public String name;
    public String icon;
    public String description;
    public int count;
    public String priceText;
    public long orderId;
    public long remaining;
    public int buyLimit;
    public int remainingBuys;
    public float price;
    public ArrayList<EquipInfo> items = new ArrayList<EquipInfo>();

    public void readFrom(PacketBuffer pbuffer) {
        id = pbuffer.readLong();
        productId = pbuffer.readString();
        name = pbuffer.readString();
        icon = pbuffer.readString();
        description = pbuffer.readString();
        count = pbuffer.readInt();
        // The first price string is parsed into a float. If it is not a number, Float.parseFloat
        // throws NumberFormatException and the rest of the record stays unread. The next string is
        // kept as text in priceText.
        price = Float.parseFloat(pbuffer.readString());
        priceText = pbuffer.readString();
        orderId = pbuffer.readLong();
        remaining = pbuffer.readLong();
        buyLimit = pbuffer.readInt();
        remainingBuys = pbuffer.readInt();
        int itemCount = pbuffer.readInt();
        // Cleared so that a reused object holds only this record's items.
        items.clear();
        for (int i = 0; i < itemCount; i++) {
            EquipInfo item = new EquipInfo();
            item.readFrom(pbuffer);
            items.add(item);
        }
    }
}
