package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 20011
 */
public class BuildingConfig extends BaseCommand {
    public BuildingConfig() {
        this.commandId = 20011;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
