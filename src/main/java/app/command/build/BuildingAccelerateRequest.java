/*
 * Requests one building's details. setTask copies only the task id, which createResponse writes as
 * one int. A successful reply reads resultFlag first, then the building fields and six refund
 * ints, so resultFlag must stay the first read even though it is declared last.
 */
package app.command.build;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

/**
 * Details of one building: its upgrade text, time left and what tearing it down refunds. The
 * reply's result flag is 0 once the building has completed.
 * <p>PID: 17007</p>
 */
public class BuildingAccelerateRequest extends BaseCommand {
    public int id;
    public int buildingId;
    public int level;
    public byte status;
    public long remainTime;
    public String levelDescription;
    public int resourceRefund0;
    public int resourceRefund1;
    public int resourceRefund2;
    public int resourceRefund3;
    public int resourceRefund4;
    public int resourceRefund5;
    public byte resultFlag;

    public BuildingAccelerateRequest() {
        this.commandId = 17007;
    }

    /**
     * Only the id is taken from the task; its slot, type and every other field are not sent.
     */
    public void setTask(BuildTask task) {
        this.id = task.id;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(id);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            // On a failed reply nothing is read, and every field keeps its earlier value.
            resultFlag = buffer.readByte();
            buildingId = buffer.readInt();
            level = buffer.readInt();
            status = buffer.readByte();
            remainTime = buffer.readLong();
            levelDescription = buffer.readString();
            resourceRefund0 = buffer.readInt();
            resourceRefund1 = buffer.readInt();
            resourceRefund2 = buffer.readInt();
            resourceRefund3 = buffer.readInt();
            resourceRefund4 = buffer.readInt();
            resourceRefund5 = buffer.readInt();
        }
    }
}
