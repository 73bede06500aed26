/*
 * Asks for the detail of one move of the player's city. setParams fixes the state byte and id that
 * createResponse sends. A successful reply is parsed into a fresh MoveDetail, which getDetail
 * returns.
 */
package app.command.army;

import app.command.BaseCommand;
import app.command.move.MoveDetail;
import app.connection.buffer.PacketBuffer;

/**
 * The detail of one move of the player's city.
 * <p>PID: 20009</p>
 */
public class MoveDetailCommand extends BaseCommand {
    public byte state;
    public long id;
    /**
     * Starts as an empty MoveDetail, so getDetail never returns null, even before any reply or
     * after a failed one.
     */
    public MoveDetail detail = new MoveDetail();

    public MoveDetailCommand() {
        this.commandId = 20009;
    }

    public void setParams(byte state, long id) {
        this.state = state;
        this.id = id;
    }

    public MoveDetail getDetail() {
        return detail;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(state);
        buffer.writeLong(id);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            detail = new MoveDetail();
            detail.read(buffer);
        }
    }
}
