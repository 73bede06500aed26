/*
 * Writes the chosen day as a single byte after the base payload, so setDay must run before the
 * send. day is a signed byte, which caps it at 127. The reply body is ignored.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Takes the reward of one day of the login activity.
 * <p>PID: 22013</p>
 */
public class ClaimDayRequest extends BaseCommand {
    public byte day;

    public ClaimDayRequest() {
        this.commandId = 22013;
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
