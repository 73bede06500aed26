/*
 * Has no createResponse override, so the 5016 request carries only the base buffer. On success it
 * reads a count and then that many UnionApplicant records, each built from the packet in turn.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 5016: the applications to join the union (UnionApplyPage).
 */
public class ApplyListResponse extends BaseCommand {
    public int count;
    public ArrayList<UnionApplicant> items = new ArrayList<UnionApplicant>();

    public ApplyListResponse() {
        commandId = 5016;
    }

    /**
     * Reads count, items.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        count = packet.readInt();
        // A failed reply keeps the previous list.
        items = new ArrayList<UnionApplicant>(count);
        for (int i = 0; i < count; i++) {
            items.add(new UnionApplicant(packet));
        }
    }
}
