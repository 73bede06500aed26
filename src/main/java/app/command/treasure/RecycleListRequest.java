package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class RecycleListRequest extends BaseCommand {
    public RecycleListRequest() {
        commandId = 12006;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
