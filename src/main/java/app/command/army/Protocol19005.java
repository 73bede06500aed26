/*
 * Fetches the members listed on the city's stratagem page. It sends no parameters of its own, and
 * on success it rebuilds members from the reply.
 */
package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;
import app.game.client.data.protocol.member.MemberEntry;

import java.util.ArrayList;

/**
 * The members the city's stratagem page lists (count, then each member); 19006 sends back the
 * ids of those picked.
 * PID: 19005
 */
public class Protocol19005 extends BaseCommand {
    public ArrayList<MemberEntry> members = new ArrayList<MemberEntry>();

    public Protocol19005() {
        this.commandId = 19005;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            // A new list is made for each successful reply, so entries from an earlier reply never
            // mix in; on a failed reply the old list stays.
            members = new ArrayList<MemberEntry>();
            int count = buffer.readInt();
            for (int i = 0; i < count; i++) {
                MemberEntry member = new MemberEntry();
                member.readFrom(buffer);
                members.add(member);
            }
        }
    }
}
