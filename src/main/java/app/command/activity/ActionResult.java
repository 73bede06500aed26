/*
 * Parses the 22001 reply: an on flag, a counted list of activities, and an optional current
 * activity behind a presence byte. Fields change only on result code 1; any other code leaves the
 * previous values.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;
import app.mainui.MainUi;

import java.util.ArrayList;

/**
 * The activities that are open, and the diamond activity running now (null when none is).
 * <p>PID: 22001</p>
 */
public class ActionResult extends BaseCommand {
    public boolean active;
    public ArrayList<ActivityData> activities = new ArrayList<ActivityData>();
    public ActivityData activityState;

    public ActionResult() {
        this.commandId = 22001;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            // Any byte other than 1 reads as off.
            active = buffer.readByte() == 1;
            if (active) {
                // The wheel is on: its button shows (MainUi hides it on a reply that says off).
                MainUi.getInstance().refreshWheelLayout();
            }
            int count = buffer.readInt();
            // The list is replaced, not appended to, so each reply carries the full set.
            activities = new ArrayList<ActivityData>(count);
            for (int i = 0; i < count; i++) {
                ActivityData data = new ActivityData();
                data.read(buffer);
                activities.add(data);
            }
            // Cleared first, so a reply without the optional record leaves null rather than the
            // previous one.
            activityState = null;
            // A byte of 1 means one more record follows, in the same layout ActivityData.read
            // takes.
            if (buffer.readByte() == 1) {
                activityState = new ActivityData();
                activityState.read(buffer);
            }
        }
    }
}
