package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class OfficerInfo extends BaseCommand {
    public OfficerInfo() {
        commandId = 11002;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
