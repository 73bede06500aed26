package app.command.treasure;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class MedalWearCommand extends BaseCommand {
    public MedalWearCommand() {
        commandId = 12003;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
