/*
 * Requests 23002 with no body of its own. On result 1 it reads a count and then that many
 * StratagemItem records into a new list.
 */
package app.command.military;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * The stratagems in effect on the player, each with its time left.
 * <p>PID: 23002</p>
 */
public class StratagemList extends BaseCommand {
    public int count;
    public List<StratagemItem> items = new ArrayList<StratagemItem>();

    public StratagemList() {
        this.commandId = 23002;
    }

    public int getCount() {
        return count;
    }

    public List<StratagemItem> getItems() {
        return items;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            count = buffer.readInt();
            // The count also sets the new list's starting capacity. The previous list is dropped,
            // not cleared, and other results keep count and items unchanged.
            items = new ArrayList<StratagemItem>(count);
            for (int i = 0; i < count; i++) {
                StratagemItem item = new StratagemItem();
                item.read(buffer);
                items.add(item);
            }
        }
    }
}
