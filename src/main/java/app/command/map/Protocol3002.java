/*
 * Builds the 3002 request from the TrainingTask passed to setData, writing its city id as a long
 * and then the army id and count as ints.
 */
package app.command.map;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;
import app.game.message.TrainingTask;

/**
 * 3002: dismisses a number of one army type of a factory (the factory's city id as 3006 asks for
 * it, the army type, the number). The reply carries only the result byte.
 */
public class Protocol3002 extends BaseCommand {

    public TrainingTask data;

    public Protocol3002() {
        commandId = 3002;
    }

    public void setData(TrainingTask data) {
        this.data = data;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // setData must run first; if data is still null, this line throws a NullPointerException.
        buffer.writeLong(data.cityId);
        buffer.writeInt(data.armyId);
        buffer.writeInt(data.count);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
