/*
 * Sends command 1008 with type, time, content and count, and on result 1 reads back a status byte
 * and a long id.
 */
package app.command.chat;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Shares a battle report to chat. status 2 to 5 choose the text; id is the reply id the
 * chat input sends with.
 * <p>PID: 1008</p>
 */
public class ShareReportResponse extends BaseCommand {
    public byte type;
    public long time;
    public String content;
    public int count;
    public byte status;
    public long id;

    public ShareReportResponse() {
        this.commandId = 1008;
    }

    /**
     * init must run first, since the four request fields go out in this order: byte, long, string,
     * int.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeByte(type);
        pbuffer.writeLong(time);
        pbuffer.writeString(content);
        pbuffer.writeInt(count);
        return pbuffer;
    }

    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        // status and id are set only on result 1; otherwise they keep their previous values, 0 for
        // a new command.
        if (resultCode == 1) {
            status = pbuffer.readByte();
            id = pbuffer.readLong();
        }
    }

    public void init(byte type, long time, String content, int count) {
        this.type = type;
        this.time = time;
        this.content = content;
        this.count = count;
    }
}
