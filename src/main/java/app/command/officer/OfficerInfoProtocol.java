package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class OfficerInfoProtocol extends BaseCommand {
    public OfficerInfoProtocol() {
        commandId = 11013;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
