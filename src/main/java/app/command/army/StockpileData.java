/*
 * Requests the speed-up items for one intelligence entry. setRequest stores the id that
 * createResponse writes, and a successful reply replaces items with the parsed list.
 */
package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The items that can speed up the given intelligence entry.
 * <p>PID: 20014</p>
 */
public class StockpileData extends BaseCommand {
    public long id;
    public ArrayList<StockpileItem> items = new ArrayList<StockpileItem>();

    public StockpileData() {
        this.commandId = 20014;
    }

    public void setRequest(long id) {
        this.id = id;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(id);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            int count = buffer.readInt();
            // The list is sized from the count, so a negative count makes the ArrayList
            // constructor throw; a failed reply never reaches here and keeps the previous list.
            items = new ArrayList<StockpileItem>(count);
            for (int i = 0; i < count; i++) {
                StockpileItem item = new StockpileItem();
                item.read(buffer);
                items.add(item);
            }
        }
    }
}
