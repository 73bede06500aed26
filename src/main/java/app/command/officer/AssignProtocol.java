package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class AssignProtocol extends BaseCommand {
    public AssignProtocol() {
        commandId = 11012;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
