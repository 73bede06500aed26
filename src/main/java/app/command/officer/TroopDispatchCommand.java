package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11009: allocates an officer's points.
 */
public class TroopDispatchCommand extends BaseCommand {
    public long officerId;
    public int points1;
    public int points2;
    public int points3;

    public TroopDispatchCommand() {
        commandId = 11009;
    }

    public void send(long officerId, int points1, int points2, int points3) {
        this.officerId = officerId;
        this.points1 = points1;
        this.points2 = points2;
        this.points3 = points3;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(officerId);
        buffer.writeInt(points1);
        buffer.writeInt(points2);
        buffer.writeInt(points3);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
