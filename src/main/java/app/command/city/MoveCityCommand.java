/*
 * Asks to move the current city. setParams stores the move type and target cell, createResponse
 * sends them, and handleResponse records the position the reply reports.
 */
package app.command.city;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Moves the current city to a cell; the reply carries where it now stands.
 * <p>PID: 2004</p>
 */
public class MoveCityCommand extends BaseCommand {
    public byte moveType;
    public int targetX;
    public int targetY;
    public int posX;
    public int posY;

    public MoveCityCommand() {
        this.commandId = 2004;
    }

    /**
     * Writes moveType as a byte, then targetX and targetY as ints.
     */
    @Override
    public PacketBuffer createResponse() {
        PacketBuffer pbuffer = super.createResponse();
        pbuffer.writeByte(moveType);
        pbuffer.writeInt(targetX);
        pbuffer.writeInt(targetY);
        return pbuffer;
    }

    /**
     * posX and posY come from the reply, not from the target, and they keep their old values when
     * resultCode is not 1.
     */
    @Override
    public void handleResponse(PacketBuffer pbuffer) {
        if (resultCode == 1) {
            posX = pbuffer.readInt();
            posY = pbuffer.readInt();
        }
    }

    public void setParams(byte moveType, int targetX, int targetY) {
        this.moveType = moveType;
        this.targetX = targetX;
        this.targetY = targetY;
    }
}
