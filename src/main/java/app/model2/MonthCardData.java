/*
 * Protocol 7 command holding the card list. createResponse appends a byte 1 and a fixed string to
 * the base buffer. handleResponse parses only when resultCode is 1 and status is 1, reading a
 * title, a count and that many products.
 */
package app.model2;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * Protocol for card data.
 * <p>PID: 7</p>
 */
public class MonthCardData extends BaseCommand {
    public byte status;
    public String title;
    public int count;
    public ArrayList<CardProduct> items;

    public MonthCardData() {
        this.commandId = 7;
        this.items = new ArrayList<CardProduct>();
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeByte(1);
        pbuffer.writeString("002030001");
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            status = pbuffer.readByte();
            if (status == 1) {
                title = pbuffer.readString();
                count = pbuffer.readInt();
                // Items are cleared only when a new list is parsed. A status other than 1
                // overwrites status but keeps the earlier title, count and items.
                items.clear();
                for (int i = 0; i < count; ++i) {
                    CardProduct item = new CardProduct();
                    item.readFrom(pbuffer);
                    items.add(item);
                }
            }
        }
    }
}
