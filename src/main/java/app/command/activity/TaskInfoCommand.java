/*
 * Parses the category list on resultCode 1, replacing categories with a new list of count entries.
 * getTaskInfo then scans that list linearly.
 */
package app.command.activity;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * 10005: the task categories with their pending and new counts.
 */
public class TaskInfoCommand extends BaseCommand {
    public ArrayList<TaskInfo> categories = new ArrayList<TaskInfo>();

    public TaskInfoCommand() {
        commandId = 10005;
    }

    /**
     * Returns the field itself, not a copy, so changes the caller makes show up here.
     */
    public List<TaskInfo> getCategories() {
        return categories;
    }

    /** Returns null when the last reply had no category of this type. */
    public TaskInfo getTaskInfo(int type) {
        // Returns the first category with a matching type, so a duplicate type later in the reply
        // is never found.
        for (TaskInfo info : categories) {
            if (info.type == type) {
                return info;
            }
        }
        return null;
    }

    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        int count = packet.readInt();
        // A failed reply returns before this point, leaving the previous list in place.
        categories = new ArrayList<TaskInfo>(count);
        for (int i = 0; i < count; i++) {
            TaskInfo info = new TaskInfo();
            info.read(packet);
            categories.add(info);
        }
    }
}
