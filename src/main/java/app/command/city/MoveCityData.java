package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class MoveCityData extends BaseCommand {
    public MoveCityData() {
        commandId = 15013;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
