/*
 * Builds request 1033 carrying a war period. setWarTime stores the two bounds, and createResponse
 * appends them after whatever the base request writes; the reply body is not parsed.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Asks for the union war entry of the given period.
 * <p>PID: 1033</p>
 */
public class UnionWarEntry extends BaseCommand {
    public long warStart;
    public long warEnd;

    public UnionWarEntry() {
        this.commandId = 1033;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        // The wire order is warStart then warEnd, each as a long. Set them before the request is
        // built, or both go out as 0.
        pbuffer.writeLong(warStart);
        pbuffer.writeLong(warEnd);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }

    public void setWarTime(long warStart, long warEnd) {
        this.warStart = warStart;
        this.warEnd = warEnd;
    }
}
