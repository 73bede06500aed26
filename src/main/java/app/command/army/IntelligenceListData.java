/*
 * Sends a report type, page and search flag and, when searching, a map point; on result 1 it
 * stores the returned page under the type the reply echoes. The two setRequest overloads set
 * searched to 0 or 1, and createResponse writes x and y only for 1. Lists of different types sit
 * side by side in itemsByType.
 */
package app.command.army;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.command.intel.IntelItem;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One page of the reports of one type, optionally only those near a map point. Each reply
 * replaces the list of its type.
 * <p>PID: 20006</p>
 */
public class IntelligenceListData extends BaseCommand {
    public byte type;
    public int currentPage = 1;
    /** 1 when x and y limit the search. */
    public byte searched;
    public int x;
    public int y;
    public int pageCount;
    public SparseArray<ArrayList<IntelItem>> itemsByType = new SparseArray<ArrayList<IntelItem>>();

    public IntelligenceListData() {
        this.commandId = 20006;
    }

    public void setRequest(byte type, int page) {
        this.type = type;
        this.currentPage = page;
        // x and y keep their earlier values but are not sent while searched is 0.
        this.searched = 0;
    }

    public void setRequest(byte type, int page, int x, int y) {
        this.type = type;
        this.currentPage = page;
        this.searched = 1;
        this.x = x;
        this.y = y;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(type);
        buffer.writeInt(currentPage);
        buffer.writeByte(searched);
        // For example setRequest((byte) 3, 1, 5, 8) writes byte 3, int 1, byte 1, int 5, int 8.
        if (searched == 1) {
            buffer.writeInt(x);
            buffer.writeInt(y);
        }
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            byte listType = buffer.readByte();
            currentPage = buffer.readInt();
            pageCount = buffer.readInt();
            // put replaces the list for that type and leaves other types' lists untouched.
            itemsByType.put(listType, IntelItem.readList(buffer));
        }
    }
}
