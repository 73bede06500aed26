/*
 * Mutable holder whose fields stay public and writable. The constructor does not check count, so
 * zero or negative values pass through.
 */
package app.game.message;

/**
 * One training order: how many of an army type a city trains. The training protocols (3001,
 * 3004) send its fields in this order.
 */
public class TrainingTask {
    public long cityId;
    public int armyId;
    public int count;

    public TrainingTask(long cityId, int armyId, int count) {
        this.cityId = cityId;
        this.armyId = armyId;
        this.count = count;
    }
}
