/*
 * setPage and addQuery fill two request maps keyed by mail type, and createResponse writes both.
 * handleResponse stores each returned MailPageInfo in pageInfos under that page's own mailType. A
 * second call for the same type replaces the earlier page or id, because a SparseArray keeps one
 * value per key.
 */
package app.command.mail;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 9001: pages of the mail lists, one per mail type (0 inbox, 1 system, 2 outbox). The request
 * names the page wanted for each type set with setPage (kept until the reply comes); each reply
 * page replaces that type's page.
 */
public class MailListResponse extends BaseCommand {
    public SparseArray<Integer> requestedPages = new SparseArray<Integer>();
    public SparseArray<Long> queries = new SparseArray<Long>();
    public SparseArray<MailPageInfo> pageInfos = new SparseArray<MailPageInfo>();

    public MailListResponse() {
        commandId = 9001;
    }

    public void setPage(byte mailType, int page) {
        requestedPages.put(mailType, page);
    }

    /**
     * Asks, for a mail type, for the page that holds the mail of that id.
     */
    public void addQuery(byte mailType, long mailId) {
        queries.put(mailType, mailId);
    }

    /**
     * Writes the number of types, then each type and its page; then the number of queries, then
     * each type and its mail id.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(requestedPages.size());
        for (int i = 0; i < requestedPages.size(); i++) {
            // Keys are written back as single bytes; they went in as byte mail types, so the cast
            // loses nothing.
            buffer.writeByte((byte) requestedPages.keyAt(i));
            buffer.writeInt(requestedPages.valueAt(i));
        }
        buffer.writeInt(queries.size());
        for (int i = 0; i < queries.size(); i++) {
            buffer.writeByte((byte) queries.keyAt(i));
            buffer.writeLong(queries.valueAt(i));
        }
        return buffer;
    }

    /**
     * Reads the page count, then each page.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        // Both request maps are emptied before the result check, so a failed reply also drops the
        // pending pages and queries.
        requestedPages.clear();
        queries.clear();
        if (resultCode != 1) {
            return;
        }
        int count = packet.readInt();
        for (int i = 0; i < count; i++) {
            MailPageInfo page = new MailPageInfo(packet);
            // pageInfos is never cleared. Types missing from this reply keep their older page, and
            // a type that appears twice keeps the last page read.
            pageInfos.put(page.mailType, page);
        }
    }
}
