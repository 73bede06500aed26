/*
 * Asks the server for a page of chat with setRequest and createResponse, then decodes the reply
 * into one of four per-channel ChatQueuePacket fields. A caller sets the request, sends it, and
 * after the reply reads the queue that matches queueType. Each success replaces that queue's
 * batch, while the other three keep theirs.
 */
package app.command.chat;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * 6016: a page of one chat channel, asked for from a bound message id in a direction. Each
 * channel keeps the last batch it got. Result 2 comes with a message to show.
 */
public class ChatProtocol extends BaseCommand {
    public int queueType;
    public long bound;
    public byte direction;

    public ChatQueuePacket firstQueue = new ChatQueuePacket();
    public ChatQueuePacket secondQueue = new ChatQueuePacket();
    public ChatQueuePacket thirdQueue = new ChatQueuePacket();
    public ChatQueuePacket fourthQueue = new ChatQueuePacket();

    public ChatProtocol() {
        commandId = 6016;
    }

    /**
     * This must run before sending, since createResponse writes exactly these three values in this
     * order: int, long, byte.
     */
    public void setRequest(int queueType, long bound, byte direction) {
        this.queueType = queueType;
        this.bound = bound;
        this.direction = direction;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(queueType);
        buffer.writeLong(bound);
        buffer.writeByte(direction);
        return buffer;
    }

    /**
     * Reads the channel (queueType: 0, 1, 2 or 4) and its batch, which replaces that channel's
     * queue. With result 2 it reads only the message to show.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        // Result 2 reads only the string and leaves every queue and queueType untouched.
        if (resultCode == 2) {
            resultMessage = packet.readString();
            return;
        }
        if (resultCode != 1) {
            return;
        }
        // queueType is overwritten with the channel the reply names, so afterwards it points at
        // the queue that was filled rather than only the one requested.
        queueType = packet.readInt();
        ChatQueuePacket queue = getQueue(queueType);
        // For a channel outside 0, 1, 2 and 4, such as 3, the batch is still read so the buffer
        // moves past it, but it goes into a new object that nothing keeps.
        if (queue == null) {
            queue = new ChatQueuePacket();
        }
        queue.read(packet);
    }

    /**
     * Maps 0, 1, 2 and 4 to the four queue fields in order; every other value gives null.
     */
    private ChatQueuePacket getQueue(int queueType) {
        switch (queueType) {
            case 0:
                return firstQueue;
            case 1:
                return secondQueue;
            case 2:
                return thirdQueue;
            case 4:
                return fourthQueue;
            default:
                return null;
        }
    }
}
