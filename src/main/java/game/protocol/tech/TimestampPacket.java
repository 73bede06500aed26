/*
 * Sends the timestamp set through setTimestamp as a single long after the base header. Nothing is
 * decoded from the reply body, whatever the result code.
 */
package game.protocol.tech;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 获取实时时间数据传输对象
 * 
 */
public class TimestampPacket extends BaseCommand {

    public long          timestamp;

    public TimestampPacket() {
        commandId = 4008;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeLong(timestamp);
        return buffer;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    @Override
    public void handleResponse(PacketBuffer br) {
        if (resultCode != 1) {
            return;
        }

    }

}
