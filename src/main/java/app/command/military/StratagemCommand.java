/*
 * Sends a stratagem request carrying all of mode, count, price and time. On result 1 it reads the
 * flares held, their limit and the list of stratagems. The two configure overloads set the values
 * that matter and zero the rest, so the request layout never changes.
 */
package app.command.military;

import app.command.BaseCommand;
import app.connection.buffer.PacketBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * The stratagems the player can use, with the signal flares held and their limit. The request
 * names the stratagem type with a count and price, or (mode 0) a time.
 * <p>PID: 23001</p>
 */
public class StratagemCommand extends BaseCommand {
    public int mode;
    public int count;
    public int price;
    public long time;

    public int current;
    public int limit;
    public List<StratagemData> items = new ArrayList<StratagemData>();

    public StratagemCommand() {
        this.commandId = 23001;
    }

    public void configure(int mode, int count, int price) {
        this.mode = mode;
        this.count = count;
        this.price = price;
        // Zeroing time keeps a value from an earlier configure call out of this request;
        // configure(2, 5, 100) sends 2, 5, 100 and 0.
        this.time = 0;
    }

    public void configure(int mode, long time) {
        this.mode = mode;
        this.count = 0;
        this.price = 0;
        this.time = time;
    }

    public int getCurrent() {
        return current;
    }

    public int getLimit() {
        return limit;
    }

    public List<StratagemData> getItems() {
        return items;
    }

    @Override
    public PacketBuffer createResponse() {
        PacketBuffer buffer = super.createResponse();
        buffer.writeInt(mode);
        buffer.writeInt(count);
        buffer.writeInt(price);
        buffer.writeLong(time);
        return buffer;
    }

    @Override
    public void handleResponse(PacketBuffer buffer) {
        if (resultCode == 1) {
            current = buffer.readInt();
            limit = buffer.readInt();
            int size = buffer.readInt();
            // items is replaced, not refilled; on other results current, limit and items keep
            // their last values.
            items = new ArrayList<StratagemData>(size);
            for (int i = 0; i < size; i++) {
                StratagemData data = new StratagemData();
                data.read(buffer);
                items.add(data);
            }
        }
    }
}
