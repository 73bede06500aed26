/*
 * Writes the day chosen by setDay as one byte after the base payload, so setDay must run before
 * the send. Nothing is read from the reply.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Takes the reward of one day of the seven-day activity.
 * <p>PID: 22011</p>
 */
public class GiftClaimSubmitRequest extends BaseCommand {
    /**
     * A signed byte, so days above 127 do not fit.
     */
    public byte day;

    public GiftClaimSubmitRequest() {
        this.commandId = 22011;
    }

    public void setDay(byte day) {
        this.day = day;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(day);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
