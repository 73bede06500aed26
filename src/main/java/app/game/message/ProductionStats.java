/*
 * Plain holder with public fields and no logic, and every field starts at zero. The percent fields
 * are int except activeBonusPercent, which is long like the amounts.
 */
package app.game.message;

/**
 * The output of one resource and the four bonuses on it, as ResourceProducer.buildStats works
 * them out: each bonus by its percent and the amount that percent gives.
 */
public class ProductionStats {
    public long flatBonus;
    public int rateBonusPercent;
    public long rateBonusAmount;
    public int capBonusPercent;
    public long capBonusAmount;
    public int extraPercent;
    public long extraAmount;
    public long activeBonusPercent;
    public long activeBonusAmount;
}
