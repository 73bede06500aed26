package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class CancelRequest extends BaseCommand {
    public CancelRequest() {
        commandId = 14006;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
