/*
 * Sends command 1025 with one int slot after the base command's data; the reply body is ignored.
 */
package app.command.player;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Takes off a title; -1 takes off the worn one.
 * <p>PID: 1025</p>
 */
public class DismissCommand extends BaseCommand {
    public int slot;

    public DismissCommand() {
        this.commandId = 1025;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        // A slot never set goes out as 0.
        pbuffer.writeInt(slot);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }

    /**
     * Only stores the slot; it is written when createResponse runs.
     */
    public void setSlot(int slot) {
        this.slot = slot;
    }
}
