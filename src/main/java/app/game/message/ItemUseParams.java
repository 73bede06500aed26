/*
 * Immutable holder: every field is final and set once by the constructor. treasure is kept as the
 * string given, with no check that it is "true" or "false".
 */
package app.game.message;

/**
 * A stock item recycled through action 17: the gear, the amount and whether it is a treasure
 * ("true" or "false"), as the recycle panel hands them to the treasure handler.
 */
public class ItemUseParams {
    public final int gearId;
    public final int amount;
    public final String treasure;

    public ItemUseParams(int gearId, int amount, String treasure) {
        this.gearId = gearId;
        this.amount = amount;
        this.treasure = treasure;
    }
}
