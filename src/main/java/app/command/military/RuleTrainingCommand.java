/*
 * Builds the 3004 request from the TrainingTask given to setData, in the same layout as 3001 and
 * 3002: the city id as a long, then the army id and count as ints.
 */
package app.command.military;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;
import app.game.message.TrainingTask;

/**
 * 3004: trains a number of one army type in a city at once, paying to skip the queue. The reply carries only the result byte.
 */
public class RuleTrainingCommand extends BaseCommand {
    public TrainingTask data;

    public RuleTrainingCommand() {
        commandId = 3004;
    }

    public void setData(TrainingTask data) {
        this.data = data;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // data must be set first, or this line throws a NullPointerException.
        buffer.writeLong(data.cityId);
        buffer.writeInt(data.armyId);
        buffer.writeInt(data.count);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
