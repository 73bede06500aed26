/*
 * Reads the 22009 reply as a count followed by that many int ids. ids starts empty and keeps its
 * last value when the result code is not 1.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * The diamond activities whose rewards are waiting to be taken.
 * <p>PID: 22009</p>
 */
public class ActivityIdList extends BaseCommand {
    public int[] ids = new int[0];

    public ActivityIdList() {
        this.commandId = 22009;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            ids = new int[buffer.readInt()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = buffer.readInt();
            }
        }
    }
}
