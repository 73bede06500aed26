package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class RewardProtocol extends BaseCommand {
    public RewardProtocol() {
        commandId = 11016;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
