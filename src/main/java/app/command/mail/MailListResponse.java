package app.command.mail;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 9001: pages of the mail lists, one per mail type (0 inbox, 1 system, 2 outbox). The request
 * names the page wanted for each type set with setPage; each reply page replaces that type's page.
 */
public class MailListResponse extends BaseCommand {
    public SparseArray<Integer> requestedPages = new SparseArray<Integer>();
    public SparseArray<MailPageInfo> pageInfos = new SparseArray<MailPageInfo>();

    public MailListResponse() {
        commandId = 9001;
    }

    public void setPage(byte mailType, int page) {
        requestedPages.put(mailType, page);
    }

    /**
     * Writes the number of types, then each type and its page.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(requestedPages.size());
        for (int i = 0; i < requestedPages.size(); i++) {
            buffer.writeByte((byte) requestedPages.keyAt(i));
            buffer.writeInt(requestedPages.valueAt(i));
        }
        requestedPages.clear();
        return buffer;
    }

    /**
     * Reads the page count, then each page.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        int count = packet.readInt();
        for (int i = 0; i < count; i++) {
            MailPageInfo page = new MailPageInfo(packet);
            pageInfos.put(page.mailType, page);
        }
    }
}
