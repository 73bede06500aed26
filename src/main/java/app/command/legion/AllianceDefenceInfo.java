package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class AllianceDefenceInfo extends BaseCommand {
    public AllianceDefenceInfo() {
        commandId = 14033;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
