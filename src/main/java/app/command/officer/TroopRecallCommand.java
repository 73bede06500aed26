package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class TroopRecallCommand extends BaseCommand {
    public TroopRecallCommand() {
        commandId = 11007;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
