/*
 * Sends no body of its own and, on a successful reply, reads a count and then that many
 * UnionInviteItem records into a new items list.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 5003: the union's pending invitations (UnionInviteTab).
 */
public class UnionInviteListInfo extends BaseCommand {
    public int count;
    public ArrayList<UnionInviteItem> items = new ArrayList<UnionInviteItem>();

    public UnionInviteListInfo() {
        commandId = 5003;
    }

    /**
     * Reads count, items.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        // Other results leave count and items unchanged, which is the empty list on a fresh
        // object.
        if (resultCode != 1) {
            return;
        }
        count = packet.readInt();
        items = new ArrayList<UnionInviteItem>(count);
        for (int i = 0; i < count; i++) {
            items.add(new UnionInviteItem(packet));
        }
    }
}
