package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22031
 */
public class ExchangeList extends BaseCommand {
    public ExchangeList() {
        this.commandId = 22031;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
