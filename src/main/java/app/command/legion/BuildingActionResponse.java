package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class BuildingActionResponse extends BaseCommand {
    public BuildingActionResponse() {
        commandId = 14034;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
