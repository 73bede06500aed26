/*
 * Parses pushed command 26005. On resultCode 1 it reads an int count, then that many BuildingEvent
 * entries, each parsing itself from the buffer.
 */
package app.command.push;

import app.command.BaseCommand;
import app.command.event.BuildingEvent;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * Build queue changes, pushed by the server. Events queue up until the listener drains them.
 * <p>PID: 26005</p>
 */
public class ItemListCommand extends BaseCommand {
    public ArrayList<BuildingEvent> events = new ArrayList<BuildingEvent>();

    public ItemListCommand() {
        this.commandId = 26005;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            int count = buffer.readInt();
            for (int i = 0; i < count; i++) {
                BuildingEvent event = new BuildingEvent();
                event.read(buffer);
                // Events are appended without clearing, so entries from earlier pushes stay until
                // the consumer removes them.
                events.add(event);
            }
        }
    }
}
