package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class MapData2 extends BaseCommand {
    public MapData2() {
        commandId = 15002;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
