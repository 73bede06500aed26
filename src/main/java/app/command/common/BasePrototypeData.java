/*
 * Decodes two prototype tables from one reply and hands them to GameDataStore, keyed by id. Both
 * tables are built by the same static readTable.
 */
package app.command.common;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.command.GameDataStore;
import app.connection.buffer.PacketBuffer;

/**
 * 3007: the base prototypes loaded at login. Its two tables replace GameDataStore's primary
 * (type 0) and secondary caches, where windows look up unit names and levels.
 */
public class BasePrototypeData extends BaseCommand {

    public BasePrototypeData() {
        commandId = 3007;
    }

    /**
     * Reads the primary table, then the secondary one: each an entry count and entries.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        GameDataStore.setCache(0, readTable(packet));
        GameDataStore.setCache(1, readTable(packet));
    }

    /**
     * Builds a SparseArray sized by the count. Because SparseArray.put replaces, an entry sharing
     * an id overwrites the earlier one. A count of 0 yields an empty table, which still replaces
     * the cache.
     */
    public static SparseArray<CommandResult> readTable(PacketBuffer packet) {
        int count = packet.readInt();
        SparseArray<CommandResult> table = new SparseArray<CommandResult>(count);
        for (int i = 0; i < count; i++) {
            CommandResult entry = new CommandResult(packet);
            table.put(entry.id, entry);
        }
        return table;
    }
}
