/*
 * Sends a task type byte and parses a reply holding several task lists. On resultCode 1,
 * handleResponse clears the map before filling it, which is why older lists never survive a new
 * reply.
 */
package app.command.activity;

import android.util.SparseArray;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 10001: the task lists of one task type. The reply holds one or more lists, each under its own
 * index, so a list the reply lacks reads as null.
 */
public class TaskListCommand extends BaseCommand {
    public byte taskType;
    /**
     * The field is final, so a held reference stays valid; its contents are cleared and refilled
     * in place.
     */
    public final SparseArray<ArrayList<TaskItem>> tasksByType = new SparseArray<ArrayList<TaskItem>>();

    public TaskListCommand() {
        commandId = 10001;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeByte(taskType);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        tasksByType.clear();
        // The list count and each index are single bytes, unlike the int task counts.
        int listCount = packet.readByte();
        for (int i = 0; i < listCount; i++) {
            int index = packet.readByte();
            int count = packet.readInt();
            ArrayList<TaskItem> tasks = new ArrayList<TaskItem>(count);
            for (int j = 0; j < count; j++) {
                TaskItem task = new TaskItem();
                task.read(packet);
                tasks.add(task);
            }
            // If an index repeats within one reply, only the last list is kept.
            tasksByType.put(index, tasks);
        }
    }
}
