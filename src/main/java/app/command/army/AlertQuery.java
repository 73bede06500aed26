/*
 * Builds a paged or alert-list request from type, option and value, and parses one of two reply
 * layouts into this object's fields. Callers set the three request values with setParams before
 * sending; createResponse appends them after what the base class writes. handleResponse then fills
 * either the alert group (timeLimit, capacity, interval, alertList) or the paging group
 * (currentPage, pageCount, itemCount, items), and the getters expose them. The group the reply
 * does not choose keeps its earlier values.
 */
package app.command.army;

import app.command.BaseCommand;
import app.command.intel.AlertEntry;
import app.command.intel.IntelItem;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * The alert list (type 1) or one page of the moves of the player's city (other types).
 * <p>PID: 20008</p>
 */
public class AlertQuery extends BaseCommand {
    /**
     * Sent as the first request byte; the reply carries its own type byte, and that byte, not this
     * field, decides which fields handleResponse fills.
     */
    public byte type;
    /** Items per page for the move lists; for the alert list, whether to send every alert. */
    public byte option;
    /** Page for the move lists; for the alert list, the time limit. */
    public int value;

    /**
     * Filled only by a successful reply whose type byte is 1.
     */
    public int timeLimit;
    public int capacity;
    public int interval;
    public List<AlertEntry> alertList = new ArrayList<AlertEntry>();

    /**
     * Filled only by a successful reply of any other type; itemCount is taken from items.size()
     * after parsing, not read from the wire.
     */
    public int currentPage;
    public int pageCount;
    public int itemCount;
    public List<IntelItem> items = new ArrayList<IntelItem>();

    public AlertQuery() {
        this.commandId = 20008;
    }

    public void setParams(byte type, byte option, int value) {
        this.type = type;
        this.option = option;
        this.value = value;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getInterval() {
        return interval;
    }

    public List<AlertEntry> getAlertList() {
        return alertList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public List<IntelItem> getItems() {
        return items;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(type);
        buffer.writeByte(option);
        buffer.writeInt(value);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        // On any result other than 1 the buffer is left unread and every field keeps its previous
        // value.
        if (resultCode != 1) {
            return;
        }
        byte replyType = buffer.readByte();
        if (replyType == 1) {
            timeLimit = buffer.readInt();
            capacity = buffer.readInt();
            interval = buffer.readInt();
            int count = buffer.readInt();
            // A new list on each alert reply, so a reference taken earlier from getAlertList still
            // holds the old entries.
            alertList = new ArrayList<AlertEntry>(count);
            for (int i = 0; i < count; i++) {
                AlertEntry entry = new AlertEntry();
                entry.read(buffer);
                alertList.add(entry);
            }
        } else {
            currentPage = buffer.readInt();
            pageCount = buffer.readInt();
            items = IntelItem.readList(buffer);
            itemCount = items.size();
        }
    }
}
