/*
 * Writes the number of ids as an int, then each id as a long, in list order.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 14003: deletes several posts of the alliance message board.
 */
public class IdListRequest extends BaseCommand {
    public ArrayList<Long> ids = new ArrayList<Long>();

    public IdListRequest() {
        commandId = 14003;
    }

    /**
     * Keeps a reference to the caller's list, so changes made to it before createResponse change
     * what is sent. A null element throws NullPointerException when it is unboxed for writeLong.
     */
    public void setIds(ArrayList<Long> ids) {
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
    public void handleResponse(PacketBuffer packet) {
    }
}
