/*
 * Carries four values, set together by setParams, to the server: createResponse writes cityId as a
 * long, then type, amount and level as ints, in that order.
 */
package app.command.expedition;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 3013: spends points on a production reward of a city. Results 2 and 3 refuse it; the reply
 * carries only the result byte.
 */
public class TroopMoveProtocol extends BaseCommand {
    public long cityId;
    public int type;
    public int amount;
    public int level;

    public TroopMoveProtocol() {
        commandId = 3013;
    }

    public void setParams(long cityId, int type, int amount, int level) {
        this.cityId = cityId;
        this.type = type;
        this.amount = amount;
        this.level = level;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // The write order is the wire order; swapping two of these writes changes what the server
        // reads.
        buffer.writeLong(cityId);
        buffer.writeInt(type);
        buffer.writeInt(amount);
        buffer.writeInt(level);
        return buffer;
    }

    /**
     * Nothing is read, so callers judge the outcome by resultCode alone.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
