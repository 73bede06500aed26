/*
 * Command 11004 writes the officer id as a long and then the index as an int, both stored by
 * setParams. The reply body is not read, so handleResponse leaves every field untouched.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11004: sent by OfficerEventHandler to conscribe an officer: its id and its index in the list.
 */
public class PromoteProtocol extends BaseCommand {
    public long officerId;
    public int index;

    public PromoteProtocol() {
        commandId = 11004;
    }

    public void setParams(long officerId, int index) {
        this.officerId = officerId;
        this.index = index;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(officerId);
        buffer.writeInt(index);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
