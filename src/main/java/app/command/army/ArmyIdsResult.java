/*
 * Adds no request body of its own and, on result 1, reads a count followed by that many int ids
 * into ids.
 */
package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * The ids of the player's armies.
 * <p>PID: 20005</p>
 */
public class ArmyIdsResult extends BaseCommand {
    /**
     * Taken from the wire; equals ids.size() after a successful reply and keeps its old value
     * after a failed one.
     */
    public int count;
    public ArrayList<Integer> ids = new ArrayList<Integer>();

    public ArmyIdsResult() {
        this.commandId = 20005;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            count = buffer.readInt();
            ids = new ArrayList<Integer>(count);
            for (int i = 0; i < count; i++) {
                ids.add(buffer.readInt());
            }
        }
    }
}
