/*
 * Sends a code typed by the player: setCode stores it, and createResponse writes it as a string
 * after the base packet.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Enters someone's return code.
 * <p>PID: 22025</p>
 */
public class ReturnCodeRequest extends BaseCommand {
    public String code;

    public ReturnCodeRequest() {
        this.commandId = 22025;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeString(code);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
