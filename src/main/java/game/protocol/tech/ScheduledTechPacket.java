/*
 * Sends a technique id and an expiry value, both set together through setPair, and stores the long
 * returned by the server in serverTime.
 */
package game.protocol.tech;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 4005
 * 
 * <HR>
 * <B>INPUT:</B> <BR>
 * 4 target id <BR>
 * 8 time <BR>
 * <B>OUTPUT:</B> <BR>
 * 8 server time <BR>
 * <HR>
 */
public class ScheduledTechPacket extends BaseCommand {
    public int  techId;
    public long          expiry;
    public long          serverTime;

    public ScheduledTechPacket() {
        commandId = 4005;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        // The int id goes before the long expiry, matching the input layout in the class comment.
        buffer.writeInt(techId);
        buffer.writeLong(expiry);
        return buffer;
    }

    public void setPair(int techId, long expiry){
        this.techId = techId;
        this.expiry = expiry;
    }
    
    @Override
    public void handleResponse(PacketBuffer br) {
        serverTime = br.readLong();
    }
}
