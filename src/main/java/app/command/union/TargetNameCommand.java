/*
 * Sends the name set through setName as one string under command 5021 and ignores the reply body.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5021: the name submitted by NameSubmitListener through OpenTargetCommand. The reply carries only
 * the result byte.
 */
public class TargetNameCommand extends BaseCommand {
    public String name;

    public TargetNameCommand() {
        commandId = 5021;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // setName must run first, because a fresh instance holds null here.
        buffer.writeString(name);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
