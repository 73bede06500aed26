package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22010
 */
public class SevenDaysData extends BaseCommand {
    public SevenDaysData() {
        this.commandId = 22010;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
