/*
 * Holds static lookup tables for game data: names by id, items by 1-based id, and two caches of
 * command results chosen by a type flag. Setters replace a whole table at once; getItemName,
 * getNameById and getCache return null while their table is unset.
 */
package app.command;

import android.util.SparseArray;

import app.game.message.ItemInfo;
import app.command.common.CommandResult;
import game.protocol.tech.NamedEntry;

public class GameDataStore {
    public static SparseArray<NamedEntry> nameTable;
    public static ItemInfo[] itemTable;
    public static SparseArray<CommandResult> primaryCache;
    public static SparseArray<CommandResult> secondaryCache;

    public static String getItemName(int id) {
        return itemTable != null ? itemTable[id - 1].name : null;
    }

    public static final String getCachedName(int type, int id) {
        return getCache(type, id).name;
    }

    public static final void setCache(int type, SparseArray<CommandResult> cache) {
        // Type 0 selects the primary cache; every other value selects the secondary.
        if (type == 0) {
            primaryCache = cache;
        } else {
            secondaryCache = cache;
        }
    }

    // Items are keyed from 1, the table is indexed from 0
    public static void setItemTable(SparseArray<ItemInfo> items) {
        // Expects keys 1 to size: three items keyed 1, 2 and 3 land at indexes 0, 1 and 2, so
        // getItemName(2) reads index 1.
        int size = items.size();
        itemTable = new ItemInfo[size];
        for (int index = 0; index < size; ++index) {
            itemTable[index] = items.get(index + 1);
        }
    }

    public static final CommandResult getCache(int type, int id) {
        SparseArray<CommandResult> cache = null;
        if (type == 0) {
            if (primaryCache == null) {
                return null;
            }
            cache = primaryCache;
        } else if (secondaryCache == null) {
            return null;
        } else {
            cache = secondaryCache;
        }
        return cache.get(id);
    }

    public static String getNameById(int id) {
        return nameTable != null ? nameTable.get(id).name : null;
    }

    public static void setNameTable(SparseArray<NamedEntry> names) {
        nameTable = names;
    }
}
