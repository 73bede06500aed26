package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class SpeedUpProtocol extends BaseCommand {
    public SpeedUpProtocol() {
        commandId = 11034;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
