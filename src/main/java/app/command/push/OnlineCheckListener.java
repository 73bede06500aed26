package app.command.push;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 26015
 */
public class OnlineCheckListener extends BaseCommand {
    public OnlineCheckListener() {
        this.commandId = 26015;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
