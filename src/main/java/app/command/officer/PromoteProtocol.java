package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class PromoteProtocol extends BaseCommand {
    public PromoteProtocol() {
        commandId = 11004;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
