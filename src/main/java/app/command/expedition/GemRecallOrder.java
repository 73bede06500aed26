/*
 * Wraps a DeserterOrder. send stores it, createResponse lets the order write its own fields, and
 * handleResponse reads the state and tip.
 */
package app.command.expedition;

import app.command.BaseCommand;
import app.command.order.DeserterOrder;
import app.connection.buffer.PacketBuffer;

/**
 * Sends an interception. A reply with state 1 carries a tip the player must confirm before the
 * order is sent again with state 1.
 * <p>PID: 19012</p>
 */
public class GemRecallOrder extends BaseCommand {
    public DeserterOrder order = new DeserterOrder();
    public byte state;
    public String tip;

    public GemRecallOrder() {
        this.commandId = 19012;
    }

    /**
     * Only stores the order. Nothing goes out until createResponse builds the packet.
     */
    public void send(DeserterOrder order) {
        this.order = order;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        order.write(buffer);
        return buffer;
    }

    /**
     * state and tip are read only on resultCode 1; otherwise both keep their previous values.
     */
    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            state = buffer.readByte();
            tip = buffer.readString();
        }
    }
}
