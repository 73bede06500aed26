/*
 * setDonation stores the legion id and five amounts. createResponse writes them in a fixed order:
 * the id as an int, then super energy, food, steel, oil and ore as longs.
 */
package app.command.legion;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 14020: donates resources to a legion; any reply but an error carries a text in resultMessage.
 */
public class DonateRequest extends BaseCommand {
    public int legionId;
    public long superEnergy;
    public long food;
    public long steel;
    public long oil;
    public long ore;

    public DonateRequest() {
        commandId = 14020;
    }

    public void setDonation(int legionId, long superEnergy, long food, long steel, long oil, long ore) {
        this.legionId = legionId;
        this.superEnergy = superEnergy;
        this.food = food;
        this.steel = steel;
        this.oil = oil;
        this.ore = ore;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(legionId);
        buffer.writeLong(superEnergy);
        buffer.writeLong(food);
        buffer.writeLong(steel);
        buffer.writeLong(oil);
        buffer.writeLong(ore);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        // Only a result of -1 skips the text. Results 0, 1 and every other code read a string into
        // resultMessage.
        if (resultCode != -1) {
            resultMessage = packet.readString();
        }
    }
}
