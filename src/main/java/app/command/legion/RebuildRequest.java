package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class RebuildRequest extends BaseCommand {
    public RebuildRequest() {
        commandId = 14016;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
