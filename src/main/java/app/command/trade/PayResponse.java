/*
 * Sends the product id string and, when the result is 1, keeps the order id long from the reply.
 * setProductId must be called before the request is built.
 */
package app.command.trade;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Makes an order for a product; the reply carries the order id to pay.
 * <p>PID: 1037</p>
 */
public class PayResponse extends BaseCommand {
    public String productId;
    public long orderId;

    public PayResponse() {
        this.commandId = 1037;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeString(productId);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            // On any other result orderId keeps its previous value, which is 0 on a fresh object.
            orderId = pbuffer.readLong();
        }
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
