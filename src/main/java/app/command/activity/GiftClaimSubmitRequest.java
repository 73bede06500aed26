package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * PID: 22011
 */
public class GiftClaimSubmitRequest extends BaseCommand {
    public GiftClaimSubmitRequest() {
        this.commandId = 22011;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
