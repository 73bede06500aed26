/*
 * Builds command 11009: send stores an officer id and three point values, and createResponse
 * writes the long id followed by the three ints; the reply body is ignored.
 */
package app.command.officer;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 11009: allocates an officer's points.
 */
public class TroopDispatchCommand extends BaseCommand {
    public long officerId;
    public int knowledgePoints;
    public int militaryPoints;
    public int logisticsPoints;

    public TroopDispatchCommand() {
        commandId = 11009;
    }

    /**
     * Only stores the values; call before createResponse, since unset points go out as 0.
     */
    public void send(long officerId, int knowledgePoints, int militaryPoints, int logisticsPoints) {
        this.officerId = officerId;
        this.knowledgePoints = knowledgePoints;
        this.militaryPoints = militaryPoints;
        this.logisticsPoints = logisticsPoints;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // The write order is the wire order: knowledge, military, logistics. The 1024 reply reads
        // its points as military, logistics, knowledge, so copy values by name, not position.
        buffer.writeLong(officerId);
        buffer.writeInt(knowledgePoints);
        buffer.writeInt(militaryPoints);
        buffer.writeInt(logisticsPoints);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
    }
}
