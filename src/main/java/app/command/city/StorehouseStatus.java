/*
 * Decodes the storehouse reply: capacity, then the four percents that StorehousePercentRequest
 * sets.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * The storehouse capacity and the share kept for each resource.
 * <p>PID: 2014</p>
 */
public class StorehouseStatus extends BaseCommand {
    public int capacity;
    public int lsPercent;
    public int syPercent;
    public int gtPercent;
    public int xkPercent;

    public StorehouseStatus() {
        this.commandId = 2014;
    }

    /**
     * All five values are ints, read in a fixed order and only when resultCode is 1.
     */
    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            capacity = pbuffer.readInt();
            lsPercent = pbuffer.readInt();
            syPercent = pbuffer.readInt();
            gtPercent = pbuffer.readInt();
            xkPercent = pbuffer.readInt();
        }
    }
}
