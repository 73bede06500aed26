/*
 * Requests the entries of one diamond activity and caches each parsed reply per activity id. load
 * only stores the id that createResponse writes after the base payload, so it must come before the
 * send; getActivity then reads the cache.
 */
package app.command.activity;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The entries of a diamond activity, kept per activity id.
 * <p>PID: 22007</p>
 */
public class ActivityListManager extends BaseCommand {
    public int activityId;
    public SparseArray<DiamondActivity> activities = new SparseArray<DiamondActivity>();

    public ActivityListManager() {
        this.commandId = 22007;
    }

    public void load(int activityId) {
        this.activityId = activityId;
    }

    public DiamondActivity getActivity(int activityId) {
        // Null until a successful reply for that id has been parsed.
        return activities.get(activityId);
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(activityId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            DiamondActivity activity = new DiamondActivity();
            // The id read from the reply is the cache key, whatever activityId now holds.
            int id = buffer.readInt();
            activity.description = buffer.readString();
            activity.entryCount = buffer.readInt();
            activity.entries = new ArrayList<TreasureData>(activity.entryCount);
            for (int i = 0; i < activity.entryCount; i++) {
                TreasureData entry = new TreasureData();
                // Each entry parses itself through TreasureData.read, which must consume exactly
                // one entry's bytes so the next entry starts in the right place.
                entry.read(buffer);
                activity.entries.add(entry);
            }
            // Replaces any entry already cached for this id.
            activities.put(id, activity);
        }
    }

    public static class DiamondActivity {
        public String description;
        public int entryCount;
        public ArrayList<TreasureData> entries = new ArrayList<TreasureData>();
    }
}
