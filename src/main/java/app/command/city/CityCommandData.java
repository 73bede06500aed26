/*
 * Requests one page of command 19007 by number, then decodes the page number, page count, pending
 * count and a list read by IntelItem.readList.
 */
package app.command.city;

import app.command.BaseCommand;
import app.command.intel.IntelItem;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the enemy marches heading for the player's cities.
 * <p>PID: 19007</p>
 */
public class CityCommandData extends BaseCommand {
    /**
     * The page number starts at 1 and is what createResponse sends when setCurrentPage has not
     * been called.
     */
    public int currentPage = 1;
    public int pageCount;
    /** Marches not yet arrived; the tab shows a marker while there are any. */
    public int pendingCount;
    public List<IntelItem> orders = new ArrayList<IntelItem>();

    public CityCommandData() {
        this.commandId = 19007;
    }

    /**
     * Set this before sending; the reply's page number replaces it afterwards.
     */
    public void setCurrentPage(int page) {
        this.currentPage = page;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(currentPage);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            // On result 1 the server's page number overwrites the requested one; on other results
            // every field, orders included, keeps its previous value.
            currentPage = buffer.readInt();
            pageCount = buffer.readInt();
            pendingCount = buffer.readInt();
            orders = IntelItem.readList(buffer);
        }
    }
}
