/*
 * Writes a count followed by that many long ids after the base request; the reply body is not
 * read.
 */
package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Recalls the marches with the given ids.
 * <p>PID: 20003</p>
 */
public class ArmyDetailData extends BaseCommand {
    public List<Long> ids = new ArrayList<Long>();

    public ArmyDetailData() {
        this.commandId = 20003;
    }

    public void setTargets(int count, List<Long> ids) {
        // Keeps a view of the caller's list, not a copy: later changes to its first count elements
        // show in the request, and a count above ids.size() throws IndexOutOfBoundsException.
        this.ids = ids.subList(0, count);
    }

    public void setTargets(long recordId) {
        // Single-id form: for example 42 is sent as count 1 followed by the long 42.
        ids = new ArrayList<Long>(1);
        ids.add(recordId);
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
