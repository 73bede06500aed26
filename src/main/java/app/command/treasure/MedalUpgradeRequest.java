package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class MedalUpgradeRequest extends BaseCommand {
    public MedalUpgradeRequest() {
        commandId = 12007;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
