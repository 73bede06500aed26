/*
 * Sends the id set through setCityId under command 5018 and ignores the reply body.
 */
package app.command.union;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 5018: refuses the application of the given id (RefuseApplyClickListener, DeleteIdCommand). The
 * reply carries only the result byte.
 */
public class RefuseApplyCommand extends BaseCommand {
    public long cityId;

    public RefuseApplyCommand() {
        commandId = 5018;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // One long follows the base buffer; an id that was never set goes out as 0.
        buffer.writeLong(cityId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
