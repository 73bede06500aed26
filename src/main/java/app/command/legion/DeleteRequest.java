package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class DeleteRequest extends BaseCommand {
    public DeleteRequest() {
        commandId = 14005;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
