package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class MapData extends BaseCommand {
    public MapData() {
        commandId = 15015;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
