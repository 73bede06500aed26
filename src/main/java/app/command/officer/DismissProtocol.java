package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class DismissProtocol extends BaseCommand {
    public DismissProtocol() {
        commandId = 11015;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
