package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class OfficerRequest extends BaseCommand {
    public OfficerRequest() {
        commandId = 11021;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
