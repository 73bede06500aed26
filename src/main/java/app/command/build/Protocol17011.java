/*
 * Loads the item table. A successful reply is read into a SparseArray keyed by id, then handed
 * whole to GameDataStore.setItemTable. A failed reply returns before any table is passed on.
 */
package app.command.build;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.command.GameDataStore;
import app.connection.buffer.PacketBuffer;
import app.game.message.ItemInfo;

/**
 * PID: 17011, the item table loaded at login: the names that GameDataStore.getItemName gives
 * buildings and items.
 */
public class Protocol17011 extends BaseCommand {
    public Protocol17011() {
        this.commandId = 17011;
    }

    /**
     * Reads an entry count, then each entry: its id, then the fields in ItemInfo's argument order.
     */
    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode != 1) {
            return;
        }
        int count = buffer.readInt();
        SparseArray<ItemInfo> items = new SparseArray<ItemInfo>(count);
        for (int i = 0; i < count; i++) {
            int id = buffer.readInt();
            // Java evaluates arguments left to right, so the three strings and two ints are
            // consumed in exactly the constructor's parameter order. A repeated id replaces the
            // earlier entry in the SparseArray.
            items.put(id, new ItemInfo(buffer.readString(), buffer.readString(), buffer.readString(),
                    buffer.readInt(), buffer.readInt()));
        }
        GameDataStore.setItemTable(items);
    }
}
