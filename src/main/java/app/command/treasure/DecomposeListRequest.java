package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class DecomposeListRequest extends BaseCommand {
    public DecomposeListRequest() {
        commandId = 12009;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
