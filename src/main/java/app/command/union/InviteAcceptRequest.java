/*
 * Sends the invitation id set through setInviteId under command 5053; nothing from the reply is
 * stored.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5053: accepts the union invitation of that id (InviteAcceptClickListener,
 * UnionInviteLoadClickListener). The reply carries only the result byte.
 */
public class InviteAcceptRequest extends BaseCommand {
    public long inviteId;

    public InviteAcceptRequest() {
        commandId = 5053;
    }

    public void setInviteId(long inviteId) {
        this.inviteId = inviteId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // A long follows the base buffer; an id that was never set goes out as 0.
        buffer.writeLong(inviteId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
