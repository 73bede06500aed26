package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class OfficerInfoRequest extends BaseCommand {
    public OfficerInfoRequest() {
        commandId = 11046;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
