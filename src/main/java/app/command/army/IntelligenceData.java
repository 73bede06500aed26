/*
 * Sends the list type and page, and on result 1 stores the page of IntelItem values read by
 * IntelItem.readList under the type byte the reply echoes. Lists of different types coexist in
 * listsByType, while a new page of a type replaces the old one. currentPage is overwritten with
 * the page the server returned.
 */
package app.command.army;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.command.intel.IntelItem;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One page of the player's own marches of one type (-1 the task queue, -10 outgoing, 0 on the
 * way, 2 spies). Each reply replaces the list of its type.
 * <p>PID: 19008</p>
 */
public class IntelligenceData extends BaseCommand {
    /**
     * Starts at -1, so a request sent before setRequest asks for that type's first page.
     */
    public byte type = -1;
    public int currentPage = 1;
    public int pageCount;
    public SparseArray<ArrayList<IntelItem>> listsByType = new SparseArray<ArrayList<IntelItem>>();

    public IntelligenceData() {
        this.commandId = 19008;
    }

    public void setRequest(byte type, int page) {
        this.type = type;
        this.currentPage = page;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(type);
        buffer.writeInt(currentPage);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            byte listType = buffer.readByte();
            currentPage = buffer.readInt();
            pageCount = buffer.readInt();
            // The byte is widened to int, so negative types such as -10 work as SparseArray keys;
            // put replaces that type's list only.
            listsByType.put(listType, IntelItem.readList(buffer));
        }
    }
}
