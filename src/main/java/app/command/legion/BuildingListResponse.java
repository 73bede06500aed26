package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class BuildingListResponse extends BaseCommand {
    public BuildingListResponse() {
        commandId = 14010;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
