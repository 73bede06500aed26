package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class CellDataCommand extends BaseCommand {
    public CellDataCommand() {
        commandId = 15001;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
