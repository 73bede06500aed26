package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class TroopDispatchCommand extends BaseCommand {
    public TroopDispatchCommand() {
        commandId = 11009;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
