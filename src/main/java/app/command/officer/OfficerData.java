package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class OfficerData extends BaseCommand {
    public OfficerData() {
        commandId = 11001;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
