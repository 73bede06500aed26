/*
 * Command 11020 sends an officer id set by request. When the result code is 1, it reads a coin
 * amount, an item count and that many ItemData entries, each of which decodes itself from the
 * reply.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.command.item.ItemData;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 11020: what an officer can be awarded: the gold coin amount and the items.
 */
public class OfficerBonusRequest extends BaseCommand {
    public long officerId;
    public int coinAmount;
    public int itemCount;
    public ArrayList<ItemData> items = new ArrayList<ItemData>();

    public OfficerBonusRequest() {
        commandId = 11020;
    }

    public void request(long officerId) {
        this.officerId = officerId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(officerId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        coinAmount = packet.readInt();
        itemCount = packet.readInt();
        // items is rebuilt on each successful reply. On any other result code, coinAmount,
        // itemCount and items keep their earlier values.
        items = new ArrayList<ItemData>(itemCount);
        for (int i = 0; i < itemCount; i++) {
            ItemData item = new ItemData();
            item.read(packet);
            items.add(item);
        }
    }
}
