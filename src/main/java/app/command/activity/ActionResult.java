package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22001
 */
public class ActionResult extends BaseCommand {
    public ActionResult() {
        this.commandId = 22001;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
