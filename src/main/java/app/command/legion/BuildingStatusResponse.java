package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class BuildingStatusResponse extends BaseCommand {
    public BuildingStatusResponse() {
        commandId = 14013;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
