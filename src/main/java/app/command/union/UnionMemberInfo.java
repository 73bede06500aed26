/*
 * Sends no body of its own and, on a successful reply, reads a member count and then that many
 * UnionMember records into a new members list.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 5032: the union's members (UnionMemberTab, ChangeMasterPage).
 */
public class UnionMemberInfo extends BaseCommand {
    public int count;
    public ArrayList<UnionMember> members = new ArrayList<UnionMember>();

    public UnionMemberInfo() {
        commandId = 5032;
    }

    /**
     * Reads count, members.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        // Other results leave count and members as they were, which is the empty list on a fresh
        // object.
        if (resultCode != 1) {
            return;
        }
        count = packet.readInt();
        members = new ArrayList<UnionMember>(count);
        for (int i = 0; i < count; i++) {
            members.add(new UnionMember(packet));
        }
    }
}
