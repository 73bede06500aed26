package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class BuildingDataResponse extends BaseCommand {
    public BuildingDataResponse() {
        commandId = 14009;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
