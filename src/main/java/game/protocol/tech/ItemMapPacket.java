/*
 * Loads the id-to-name table. On a successful reply it reads a count of NamedEntry records into a
 * SparseArray keyed by entryId and hands the array to GameDataStore, all while holding lock.
 */
package game.protocol.tech;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.command.GameDataStore;
import app.connection.buffer.PacketBuffer;

/**
 * 获取物品名称列表数据传输包
 * 
 */
public class ItemMapPacket extends BaseCommand {

    public final Object lock        = new Object();

    public int                 entryCount = 0;

    public ItemMapPacket() {
        commandId = 4006;
    }

    @Override
    public void handleResponse(PacketBuffer br) {
        synchronized (lock) {
            if (resultCode != 1) {
                return;
            }

            entryCount = br.readInt();
            SparseArray<NamedEntry> map = new SparseArray<NamedEntry>(entryCount);
            for (int i = 0; i < entryCount; i++) {
                NamedEntry entry = new NamedEntry(br);
                // A repeated id replaces the earlier entry, so the last one read wins.
                map.put(entry.entryId, entry);
            }
            
            GameDataStore.setNameTable(map);
        }
    }

}
