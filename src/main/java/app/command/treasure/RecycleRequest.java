package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class RecycleRequest extends BaseCommand {
    public RecycleRequest() {
        commandId = 12001;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
