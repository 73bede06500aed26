package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class OfficerManager extends BaseCommand {
    public OfficerManager() {
        commandId = 11027;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
