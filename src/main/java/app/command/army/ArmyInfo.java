/*
 * Sends the list type and page, and on result 1 stores the returned page of DetailInfo values in
 * detailsByType under the type byte the reply echoes. Pages of different types sit side by side,
 * but a new page of the same type drops the previous one. currentPage is overwritten with the page
 * the server returned.
 */
package app.command.army;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * One page of the intelligence on armies of one type (3 incoming, 4 the army list). Each reply
 * replaces the list of its type.
 * <p>PID: 19010</p>
 */
public class ArmyInfo extends BaseCommand {
    public byte type;
    public int currentPage = 1;
    public int pageCount;
    public int count;
    /**
     * Keyed by the reply's type byte widened to int; SparseArray.put replaces any list already
     * stored for that key.
     */
    public SparseArray<ArrayList<DetailInfo>> detailsByType = new SparseArray<ArrayList<DetailInfo>>();

    public ArmyInfo() {
        this.commandId = 19010;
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
            // The reply's own type, not the requested one, decides under which key the list is
            // stored.
            byte listType = buffer.readByte();
            currentPage = buffer.readInt();
            pageCount = buffer.readInt();
            count = buffer.readInt();
            ArrayList<DetailInfo> details = new ArrayList<DetailInfo>(count);
            for (int i = 0; i < count; i++) {
                DetailInfo detail = new DetailInfo();
                detail.read(buffer);
                details.add(detail);
            }
            detailsByType.put(listType, details);
        }
    }
}
