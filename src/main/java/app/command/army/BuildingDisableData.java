package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 20015
 */
public class BuildingDisableData extends BaseCommand {
    public BuildingDisableData() {
        this.commandId = 20015;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
