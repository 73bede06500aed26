/*
 * Sends an activity id followed by an exchange id, both set by claim. claim must be called before
 * createResponse builds the payload. The reply body is not read, because handleResponse does
 * nothing.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Makes one exchange of an exchange activity.
 * <p>PID: 22015</p>
 */
public class ClaimMessage extends BaseCommand {
    public int activityId;
    public int exchangeId;

    public ClaimMessage() {
        this.commandId = 22015;
    }

    public void claim(int activityId, int exchangeId) {
        this.activityId = activityId;
        this.exchangeId = exchangeId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(activityId);
        buffer.writeInt(exchangeId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
