/*
 * Sends a legionId and, on result 1, reads ten longs in pairs of amount then limit. The resources
 * come in the order money, food, steel, oil, super energy.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14021: the storage of a legion: the amount and limit of each of its five resources.
 */
public class ResearchResponse extends BaseCommand {
    public int legionId;
    public long money;
    public long moneyLimit;
    public long food;
    public long foodLimit;
    public long steel;
    public long steelLimit;
    public long oil;
    public long oilLimit;
    public long superEnergy;
    public long superEnergyLimit;

    public ResearchResponse() {
        commandId = 14021;
    }

    public void setLegionId(int legionId) {
        this.legionId = legionId;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(legionId);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // A failed reply leaves all ten values unchanged.
        if (resultCode != 1) {
            return;
        }
        // This order differs from DonateRequest, which writes super energy first and sends ore
        // where this reads money, so the two layouts are not interchangeable.
        money = packet.readLong();
        moneyLimit = packet.readLong();
        food = packet.readLong();
        foodLimit = packet.readLong();
        steel = packet.readLong();
        steelLimit = packet.readLong();
        oil = packet.readLong();
        oilLimit = packet.readLong();
        superEnergy = packet.readLong();
        superEnergyLimit = packet.readLong();
    }
}
