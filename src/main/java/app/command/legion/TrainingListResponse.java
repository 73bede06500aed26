package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

public class TrainingListResponse extends BaseCommand {
    public TrainingListResponse() {
        commandId = 14011;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
