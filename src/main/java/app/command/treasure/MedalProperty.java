/*
 * Reads four strings in a fixed order: current, updated, required, owned. All of them arrive as
 * text, not numbers.
 */
package app.command.treasure;

import app.connection.buffer.PacketBuffer;

/**
 * A medal's bonus before and after an upgrade, with the material it needs and the player holds.
 */
public class MedalProperty {
    public String current;
    public String updated;
    public String required;
    public String owned;

    public void read(PacketBuffer buffer) {
        current = buffer.readString();
        updated = buffer.readString();
        required = buffer.readString();
        owned = buffer.readString();
    }
}
