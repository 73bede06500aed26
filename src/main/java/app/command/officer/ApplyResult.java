package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class ApplyResult extends BaseCommand {
    public ApplyResult() {
        commandId = 11047;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
