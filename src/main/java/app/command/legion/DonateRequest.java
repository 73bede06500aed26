package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class DonateRequest extends BaseCommand {
    public DonateRequest() {
        commandId = 14020;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
