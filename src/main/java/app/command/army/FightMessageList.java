/*
 * Adds no request body; on result 1 it reads a count and that many FightMessage values, replacing
 * messages with a new list.
 */
package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Battle notices, pushed by the server.
 * <p>PID: 20012</p>
 */
public class FightMessageList extends BaseCommand {
    public List<FightMessage> messages = new ArrayList<FightMessage>();

    public FightMessageList() {
        this.commandId = 20012;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        // A failed result leaves the previous notices in messages.
        if (resultCode == 1) {
            int count = buffer.readInt();
            messages = new ArrayList<FightMessage>(count);
            for (int i = 0; i < count; i++) {
                FightMessage message = new FightMessage();
                message.read(buffer);
                messages.add(message);
            }
        }
    }
}
