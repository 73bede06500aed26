/*
 * Parses pushed command 26007 into a list of MarchUpdate records. The payload is an int count,
 * then that many records read in sequence.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * Marches on the map, pushed by the server. Updates queue up until the map drains them.
 * <p>PID: 26007</p>
 */
public class MarchUpdateCommand extends BaseCommand {
    public ArrayList<MarchUpdate> updates = new ArrayList<MarchUpdate>();

    public MarchUpdateCommand() {
        this.commandId = 26007;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            int count = buffer.readInt();
            for (int i = 0; i < count; i++) {
                MarchUpdate update = new MarchUpdate();
                update.read(buffer);
                // Nothing in this class clears the list, so updates from successive pushes
                // accumulate until the consumer removes them.
                updates.add(update);
            }
        }
    }
}
