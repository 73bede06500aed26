package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class TrainingResultResponse extends BaseCommand {
    public TrainingResultResponse() {
        commandId = 14012;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
