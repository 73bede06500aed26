/*
 * Pairs an item with an amount, copying its timestamp and level when built; unit must not be null.
 */
package app.game.message;

import app.command.item.ItemData;

public class UnitRecord {
    public ItemData unit;
    public long timestamp;
    public int level;
    public int amount;

    public UnitRecord(ItemData unit, int amount) {
        this.unit = unit;
        this.timestamp = unit.timestamp;
        this.level = unit.level;
        this.amount = amount;
    }
}
