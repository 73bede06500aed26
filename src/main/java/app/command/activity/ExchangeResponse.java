package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22014
 */
public class ExchangeResponse extends BaseCommand {
    public ExchangeResponse() {
        this.commandId = 22014;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
