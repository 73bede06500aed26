package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class TileIdRequest extends BaseCommand {
    public TileIdRequest() {
        commandId = 15009;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
