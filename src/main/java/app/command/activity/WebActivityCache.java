/*
 * Requests a web activity page and caches each reply by its id. load sets the id and state that
 * createResponse appends as two ints. On resultCode 1, handleResponse reads the reply's id, mode,
 * buttonType and content into a WebActivityInfo. Entries for other ids persist, a repeated id
 * replaces the old page, and getInfo returns null for ids never loaded.
 */
package app.command.activity;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * The page of a web activity, kept per activity id.
 * <p>PID: 22002</p>
 */
public class WebActivityCache extends BaseCommand {
    public int activityId;
    public int state;
    public SparseArray<WebActivityInfo> infos = new SparseArray<WebActivityInfo>();

    public WebActivityCache() {
        this.commandId = 22002;
    }

    public void load(int activityId, int state) {
        this.activityId = activityId;
        this.state = state;
    }

    public WebActivityInfo getInfo(int activityId) {
        return infos.get(activityId);
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(activityId);
        buffer.writeInt(state);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            WebActivityInfo info = new WebActivityInfo();
            // The key is the reply's own id. It is read before the other fields, even though info
            // is created first.
            int id = buffer.readInt();
            info.mode = buffer.readInt();
            info.buttonType = buffer.readInt();
            info.content = buffer.readString();
            // The key comes from the reply, not from activityId, so the two can differ.
            infos.put(id, info);
        }
    }

    public static class WebActivityInfo {
        public int mode;
        /** -21 and -22 show a button at the bottom. */
        public int buttonType;
        public String content;
    }
}
