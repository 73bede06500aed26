/*
 * Sends command 2025 with one int action id and reads no reply body.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Runs a city government action by id.
 * <p>PID: 2025</p>
 */
public class ActionCommand extends BaseCommand {
    public int actionId;

    public ActionCommand() {
        this.commandId = 2025;
    }

    /**
     * setActionId must run first; otherwise the default 0 is sent after the base fields.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeInt(actionId);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }
}
