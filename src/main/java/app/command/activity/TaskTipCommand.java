/*
 * Holds the tip task from the last successful reply. reset sets taskId back to -1 and clears the
 * other fields, request sends this command's id, and handleResponse on resultCode 1 overwrites the
 * id, name and claim flag.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.connection.buffer.PacketBuffer;

/**
 * 10008: the task shown in the tip bar; taskId -1 means none.
 */
public class TaskTipCommand extends BaseCommand {
    public int taskId = -1;
    public String taskName;
    public byte canClaim;

    public TaskTipCommand() {
        commandId = 10008;
    }

    public void reset() {
        taskId = -1;
        taskName = null;
        canClaim = 0;
    }

    /** Asks for the tip task again; the reply only updates this object. */
    public void request() {
        // Passes null and a one-element array holding this command's id; no body is written here.
        GameProtocolUtil.getInstance().sendRequest(null, new int[]{commandId});
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        taskId = packet.readInt();
        taskName = packet.readString();
        canClaim = packet.readByte();
    }
}
