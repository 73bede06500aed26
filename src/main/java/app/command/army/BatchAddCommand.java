/*
 * Writes the number of ids and then each id as a long after the base request; the reply body is
 * not read.
 */
package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds several armies at once.
 * <p>PID: 19006</p>
 */
public class BatchAddCommand extends BaseCommand {
    public List<Long> ids = new ArrayList<Long>();

    public BatchAddCommand() {
        this.commandId = 19006;
    }

    public void setIds(List<Long> ids) {
        // Stores the caller's list itself, so changes to it before sending alter the request; a
        // null list fails when createResponse calls size.
        this.ids = ids;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(ids.size());
        for (Long id : ids) {
            buffer.writeLong(id);
        }
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
    }
}
