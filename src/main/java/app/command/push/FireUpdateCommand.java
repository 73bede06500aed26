/*
 * Parses pushed command 26008 into a list of FireUpdate records. The payload is an int count, then
 * that many records read one after another.
 */
package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * Fights on the map, pushed by the server. Updates queue up until the map drains them.
 * <p>PID: 26008</p>
 */
public class FireUpdateCommand extends BaseCommand {
    public ArrayList<FireUpdate> updates = new ArrayList<FireUpdate>();

    public FireUpdateCommand() {
        this.commandId = 26008;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            int count = buffer.readInt();
            for (int i = 0; i < count; i++) {
                FireUpdate update = new FireUpdate();
                update.read(buffer);
                // Nothing in this class clears the list, so records from successive pushes
                // accumulate until the consumer removes them.
                updates.add(update);
            }
        }
    }
}
