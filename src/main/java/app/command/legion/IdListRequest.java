package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class IdListRequest extends BaseCommand {
    public IdListRequest() {
        commandId = 14003;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
