package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 20003
 */
public class ArmyDetailData extends BaseCommand {
    public ArmyDetailData() {
        this.commandId = 20003;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
