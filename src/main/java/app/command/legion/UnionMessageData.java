/*
 * Sends no body of its own. On result 1 it reads a post count, then that many posts, each filled
 * in by UnionMessage.read in arrival order.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 14001: the posts of the alliance message board.
 */
public class UnionMessageData extends BaseCommand {
    public int count;
    public ArrayList<UnionMessage> messages = new ArrayList<UnionMessage>();

    public UnionMessageData() {
        commandId = 14001;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        count = packet.readInt();
        // The list is replaced, not appended to, so posts from an earlier reply are dropped.
        messages = new ArrayList<UnionMessage>(count);
        for (int i = 0; i < count; i++) {
            UnionMessage message = new UnionMessage();
            message.read(packet);
            messages.add(message);
        }
    }
}
