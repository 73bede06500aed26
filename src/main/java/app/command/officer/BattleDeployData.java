package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class BattleDeployData extends BaseCommand {
    public BattleDeployData() {
        commandId = 11041;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
