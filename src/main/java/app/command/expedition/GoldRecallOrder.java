/*
 * Wraps a RecallOrder. send stores it, createResponse has the order write itself into the buffer,
 * and handleResponse reads back the state and tip.
 */
package app.command.expedition;

import app.command.BaseCommand;
import app.command.order.RecallOrder;
import app.connection.buffer.PacketBuffer;

/**
 * Sends an expedition. A reply with state 1 carries a tip the player must confirm before the
 * order is sent again with state 1.
 * <p>PID: 19003</p>
 */
public class GoldRecallOrder extends BaseCommand {
    public RecallOrder order = new RecallOrder();
    public byte state;
    public String tip;

    public GoldRecallOrder() {
        this.commandId = 19003;
    }

    /**
     * Stores the order only. It reaches the wire when createResponse runs.
     */
    public void send(RecallOrder order) {
        this.order = order;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        order.write(buffer);
        return buffer;
    }

    /**
     * Reads the state byte, then the tip string, only when resultCode is 1.
     */
    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            state = buffer.readByte();
            tip = buffer.readString();
        }
    }
}
