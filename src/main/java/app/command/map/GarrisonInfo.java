package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class GarrisonInfo extends BaseCommand {
    public GarrisonInfo() {
        commandId = 15018;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
