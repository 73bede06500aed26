/*
 * Fetches the training queue and rebuilds it on each successful reply: items is cleared, then
 * every item is parsed along with its nested steps. The counts nest, so an item's first step time
 * follows directly after that item's id and step count.
 */
package app.command.army;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;

/**
 * 3005: the training queue. Each item holds its steps, and the head step's time counts down.
 */
public class TrainingData extends BaseCommand {
    public ArrayList<TrainingItem> items = new ArrayList<TrainingItem>();

    public TrainingData() {
        commandId = 3005;
    }

    /**
     * Reads the item count, then per item its id, step count and each step's remaining time.
     */
    @Override
    public void handleResponse(PacketBuffer packet) {
        if (resultCode != 1) {
            return;
        }
        // Clearing keeps the same list object instead of replacing it. A failed reply returns
        // before this point, so the last queue received is kept.
        items.clear();
        int count = packet.readInt();
        for (int i = 0; i < count; i++) {
            TrainingItem item = new TrainingItem();
            item.id = packet.readLong();
            int stepCount = packet.readInt();
            for (int j = 0; j < stepCount; j++) {
                TrainingStep step = new TrainingStep();
                step.time = packet.readLong();
                item.steps.add(step);
            }
            items.add(item);
        }
    }

    public static class TrainingItem {
        public long id;
        public ArrayList<TrainingStep> steps = new ArrayList<TrainingStep>();
    }

    public static class TrainingStep {
        /** Remaining time in milliseconds. */
        public long time;
    }
}
