/*
 * Decodes the expedition bonus reply: seven ints of rates and capacity, then a count and that many
 * BagItem entries, each read by BagItem.read.
 */
package app.command.expedition;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The bonuses an expedition gets from national treasures (rates in percent) and the bag items
 * that raise the send limit.
 * <p>PID: 19001</p>
 */
public class BagData extends BaseCommand {
    public int atkRate;
    public int defRate;
    public int spdRate;
    public int weightRate;
    public int oilSaveRate;
    public int durationRate;
    public int capacityBonus;
    public ArrayList<BagItem> items = new ArrayList<BagItem>();

    public BagData() {
        this.commandId = 19001;
    }

    /**
     * The seven ints come in the order atkRate, defRate, spdRate, weightRate, oilSaveRate,
     * durationRate, capacityBonus. Nothing scales them here, so a 15 stays 15.
     */
    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            atkRate = buffer.readInt();
            defRate = buffer.readInt();
            spdRate = buffer.readInt();
            weightRate = buffer.readInt();
            oilSaveRate = buffer.readInt();
            durationRate = buffer.readInt();
            capacityBonus = buffer.readInt();
            int count = buffer.readInt();
            // A new list replaces the old one on each successful reply. A count of 0 gives an
            // empty list.
            items = new ArrayList<BagItem>(count);
            for (int i = 0; i < count; i++) {
                BagItem item = new BagItem();
                item.read(buffer);
                items.add(item);
            }
        }
    }
}
