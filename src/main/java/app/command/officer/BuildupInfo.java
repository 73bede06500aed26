package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class BuildupInfo extends BaseCommand {
    public BuildupInfo() {
        commandId = 11042;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
