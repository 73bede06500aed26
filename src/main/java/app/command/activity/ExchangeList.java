/*
 * Parses the group list of 22031 and sets up an empty activity list for each group id, which other
 * code fills. On success both groups and groupItems are replaced, so any activities sorted in
 * earlier are dropped.
 */
package app.command.activity;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The groups of the activity center. groupItems holds, per group id, the activities that
 * ActivityCenterHandler sorts into it from the 22001 reply.
 * <p>PID: 22031</p>
 */
public class ExchangeList extends BaseCommand {
    public int groupCount;
    public ArrayList<ExchangeListEntry> groups = new ArrayList<ExchangeListEntry>();
    public SparseArray<ArrayList<ActivityData>> groupItems = new SparseArray<ArrayList<ActivityData>>();

    public ExchangeList() {
        this.commandId = 22031;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            groupCount = buffer.readInt();
            groups = new ArrayList<ExchangeListEntry>(groupCount);
            // Made fresh, with room for groupCount keys.
            groupItems = new SparseArray<ArrayList<ActivityData>>(groupCount);
            for (int i = 0; i < groupCount; i++) {
                ExchangeListEntry entry = new ExchangeListEntry();
                entry.groupId = buffer.readInt();
                entry.title = buffer.readString();
                groups.add(entry);
                // Every listed group gets an empty list, so a lookup by a listed id does not
                // return null; a repeated id replaces its list.
                groupItems.put(entry.groupId, new ArrayList<ActivityData>());
            }
        }
    }
}
