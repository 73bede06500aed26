package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class OfficerExpCommand extends BaseCommand {
    public OfficerExpCommand() {
        commandId = 11035;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
