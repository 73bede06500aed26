package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class DismissRequest extends BaseCommand {
    public DismissRequest() {
        commandId = 11011;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
