/*
 * Builds a paged request that may carry a map point and, on result 1, reads the returned page
 * number, page count and items. Which setRequest overload is used decides whether the coordinates
 * are written at all.
 */
package app.command.army;

import app.command.BaseCommand;
import app.command.intel.IntelItem;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One page of the player's expeditions and warnings, optionally only those near a map point.
 * <p>PID: 20002</p>
 */
public class ExpeditionCommandData extends BaseCommand {
    public int currentPage = 1;
    /** 1 when x and y limit the search. */
    public byte searched;
    public int x;
    public int y;
    public int pageCount;
    public ArrayList<IntelItem> troops = new ArrayList<IntelItem>();

    public ExpeditionCommandData() {
        this.commandId = 20002;
    }

    public void setRequest(int page) {
        this.currentPage = page;
        // Leaves x and y as they were; they are not sent while searched is 0.
        this.searched = 0;
    }

    public void setRequest(int page, int x, int y) {
        this.currentPage = page;
        this.searched = 1;
        this.x = x;
        this.y = y;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(currentPage);
        buffer.writeByte(searched);
        // For example setRequest(2, 10, 20) writes int 2, byte 1, int 10, int 20, while
        // setRequest(2) writes only int 2 and byte 0.
        if (searched == 1) {
            buffer.writeInt(x);
            buffer.writeInt(y);
        }
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            currentPage = buffer.readInt();
            pageCount = buffer.readInt();
            troops = IntelItem.readList(buffer);
        }
    }
}
