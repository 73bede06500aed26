package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class SpeedUpCommand extends BaseCommand {
    public SpeedUpCommand() {
        commandId = 16008;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
