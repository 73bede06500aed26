package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class OfficerListProtocol extends BaseCommand {
    public OfficerListProtocol() {
        commandId = 11014;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
