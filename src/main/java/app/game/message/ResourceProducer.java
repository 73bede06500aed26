/*
 * Keeps the city's six resource amounts (food, wood, stone, iron, gold and people as types 0 to 5)
 * and grows them from hourly rates on each clock notification. getInstance creates the singleton
 * and registers it with SecondClock under EventCodes.CODE_2, so the clock's notifications call
 * update. update adds each type's per-tick share of getThreshold for types 0 to 4. Rates come from
 * city config (protocol 2026) and tech levels (2018), plus a 25 percent bonus while status 2 is
 * active. reload re-reads the city config and resets the amounts from it.
 */
package app.game.message;

import app.command.GameProtocolUtil;
import app.command.city.BourseData;
import app.command.city.TechConfig;
import app.command.resource.TechLevel;
import app.event.EventCodes;
import app.event.SecondClock;

import java.util.Observable;
import java.util.Observer;

public class ResourceProducer implements Producible, Observer {
    public static ResourceProducer instance;
    public long wood;
    public long iron;
    public long food;
    public long maxFood;
    public long goldRate;
    public long maxWood;
    /**
     * Fractional production carried between ticks, indexed by resource type; update touches only
     * indexes 0 to 4.
     */
    public final float[] accumulators = new float[6];
    public long foodRate;
    public long gold;
    public TechConfig techConfig;
    public long peopleRate;
    public BourseData cityConfig;
    /**
     * Set from the config's baseTick by the constructor and by initFood.
     */
    public long lastTick;
    public long people;
    public long stone;

    public ResourceProducer() {
        this.cityConfig = (BourseData) GameProtocolUtil.getInstance().createProtocol(2026);
        this.techConfig = (TechConfig) GameProtocolUtil.getInstance().createProtocol(2018);
        // techConfig is assigned only here; reload reassigns cityConfig alone.
        this.lastTick = this.cityConfig.baseTick;
        this.reload();
    }

    public static ResourceProducer getInstance() {
        if (instance == null) {
            instance = new ResourceProducer();
            SecondClock.getInstance().putObserver(EventCodes.CODE_2, instance);
        }

        return instance;
    }

    /**
     * Splits a resource's hourly rate into its bonus parts, applying each tech percentage to the
     * base rate from getRate. Example: rate 200 with rateBonus 10 gives rateBonusAmount 20, and an
     * active status 2 adds 200 / 4 = 50 at 25 percent.
     */
    public ProductionStats buildStats(int type) {
        TechConfig config = (TechConfig) GameProtocolUtil.getInstance().createProtocol(2018);
        ProductionStats stats = new ProductionStats();
        long rate = this.getRate(type);
        TechLevel level = null;
        switch(type) {
            case 0:
                level = config.foodTech;
                break;
            case 1:
                level = config.woodTech;
                break;
            case 2:
                level = config.stoneTech;
                break;
            case 3:
                level = config.ironTech;
        }

        // Precondition: type is 0 to 3; any other type leaves level null, and this line throws
        // NullPointerException.
        stats.flatBonus = level.flatBonus;
        stats.rateBonusPercent = level.rateBonus;
        stats.rateBonusAmount = rate * stats.rateBonusPercent / 100L;
        stats.capBonusPercent = level.capBonus;
        stats.capBonusAmount = rate * stats.capBonusPercent / 100L;
        stats.extraPercent = level.extraBonus;
        stats.extraAmount = rate * stats.extraPercent / 100L;
        long activePercent;
        if (StatusManager.getInstance().getState(2).isActive()) {
            activePercent = 25L;
            stats.activeBonusAmount = rate / 4L;
        } else {
            stats.activeBonusAmount = 0L;
            activePercent = 0L;
        }

        stats.activeBonusPercent = activePercent;
        return stats;
    }

    public final void setValue(int type, long value) {
        switch(type) {
            case 0:
                this.food = value;
                break;
            case 1:
                this.wood = value;
                break;
            case 2:
                this.stone = value;
                break;
            case 3:
                this.iron = value;
                break;
            case 4:
                this.gold = value;
                break;
            case 5:
                this.people = value;
        }

    }

    /**
     * Returns the config cap for the type, or 0 for a type outside 0 to 5; getLimit returns the
     * same values.
     */
    public long getCapacity(int type) {
        int capacity = 0;
        switch(type) {
            case 0:
                capacity = this.cityConfig.foodCap;
                break;
            case 1:
                capacity = this.cityConfig.woodCap;
                break;
            case 2:
                capacity = this.cityConfig.stoneCap;
                break;
            case 3:
                capacity = this.cityConfig.ironCap;
                break;
            case 4:
                capacity = this.cityConfig.goldCap;
                break;
            case 5:
                capacity = this.cityConfig.peopleCap;
        }

        return capacity;
    }

    public final void initFood() {
        this.food = this.cityConfig.initialFood;
        this.maxFood = this.getThreshold(0);
        this.lastTick = this.cityConfig.baseTick;
    }

    public long getValue(int type) {
        long value = 0L;
        switch(type) {
            case 0:
                value = this.food;
                break;
            case 1:
                value = this.wood;
                break;
            case 2:
                value = this.stone;
                break;
            case 3:
                value = this.iron;
                break;
            case 4:
                value = this.gold;
                break;
            case 5:
                value = this.people;
        }

        return value;
    }

    public final void initWood() {
        this.gold = this.cityConfig.initialGold;
        this.goldRate = this.getThreshold(4);
    }

    /**
     * Base hourly rate from the config, without bonuses; 0 for unknown types.
     */
    public long getRate(int type) {
        int rate = 0;
        switch(type) {
            case 0:
                rate = this.cityConfig.foodRate;
                break;
            case 1:
                rate = this.cityConfig.woodRate;
                break;
            case 2:
                rate = this.cityConfig.stoneRate;
                break;
            case 3:
                rate = this.cityConfig.ironRate;
                break;
            case 4:
                rate = this.cityConfig.goldRate;
                break;
            case 5:
                rate = this.cityConfig.peopleRate;
        }

        return rate;
    }

    public final void initStone() {
        this.iron = this.cityConfig.initialIron;
        this.foodRate = this.getThreshold(3);
    }

    public long getLimit(int type) {
        int limit = 0;
        switch(type) {
            case 0:
                limit = this.cityConfig.foodCap;
                break;
            case 1:
                limit = this.cityConfig.woodCap;
                break;
            case 2:
                limit = this.cityConfig.stoneCap;
                break;
            case 3:
                limit = this.cityConfig.ironCap;
                break;
            case 4:
                limit = this.cityConfig.goldCap;
                break;
            case 5:
                limit = this.cityConfig.peopleCap;
        }

        return limit;
    }

    public final void initIron() {
        this.stone = this.cityConfig.initialStone;
        this.foodRate = this.getThreshold(2);
    }

    /**
     * Full hourly production of a type, which update divides by 3600 per tick. Types 4 and 5 skip
     * the tech bonuses: gold is goldBase plus goldRate / 4 while status 2 is active, and people is
     * the plain peopleRate.
     */
    public long getThreshold(int type) {
        StatusEntry status = StatusManager.getInstance().getState(2);
        // An active status 2 adds a 25 percent bonus.
        int activeBonus = status.isActive() ? 25 : 0;
        int rate = 0;
        TechLevel level = null;
        switch(type) {
            case 0:
                rate = this.cityConfig.foodRate;
                level = this.techConfig.foodTech;
                break;
            case 1:
                rate = this.cityConfig.woodRate;
                level = this.techConfig.woodTech;
                break;
            case 2:
                rate = this.cityConfig.stoneRate;
                level = this.techConfig.stoneTech;
                break;
            case 3:
                rate = this.cityConfig.ironRate;
                level = this.techConfig.ironTech;
                break;
            case 4:
                return status.isActive() ? this.cityConfig.goldBase + this.cityConfig.goldRate / 4 : this.cityConfig.goldBase;
            case 5:
                return this.cityConfig.peopleRate;
        }

        // A type outside 0 to 5 gets a fresh TechLevel in place of null, so the formula below does
        // not dereference null.
        if (level == null) {
            level = new TechLevel();
        }

        // Example: rate 1000 with rateBonus 10, capBonus 5, extraBonus 0, flatBonus 20 and status
        // 2 active gives 1000 + 100 + 50 + 20 + 250 = 1420.
        long threshold = level.rateBonus * rate / 100 + rate + level.capBonus * rate / 100 + level.flatBonus + (activeBonus * rate / 100 + rate * level.extraBonus / 100);
        if (type == 0) {
            threshold += this.cityConfig.baseTick;
        }

        return threshold;
    }

    public final void initGold() {
        this.people = this.cityConfig.initialPeople;
        this.peopleRate = this.getThreshold(5);
    }

    public final void initPeople() {
        this.wood = this.cityConfig.initialWood;
        this.maxWood = this.getThreshold(1);
    }

    /**
     * Re-reads the city config, then resets each amount to its initial config value and recomputes
     * the stored rates. Each init method sets the fields in its own body; for example, initPeople
     * sets wood and initIron sets stone. initStone runs after initIron and both write foodRate, so
     * foodRate ends as getThreshold(3).
     */
    public void reload() {
        this.cityConfig = (BourseData)GameProtocolUtil.getInstance().createProtocol(2026);
        this.initFood();
        this.initPeople();
        this.initIron();
        this.initStone();
        this.initWood();
        this.initGold();
    }

    // Rates are per hour; each tick adds one second's share and applies whole units.
    @Override
    public void update(Observable observable, Object data) {
        // People (type 5) does not grow here. A type grows while its amount is at or below its
        // cap, so the last step can carry it past the cap, after which growth stops.
        for(int type = 0; type < 5; ++type) {
            if (this.getValue(type) <= this.getCapacity(type) && this.getThreshold(type) > 0L) {
                // Example: a threshold of 1800 adds 0.5 per tick. The total reaches 1.0 on the
                // second tick, which is not above 1, and 1.5 on the third, when 1 unit is applied.
                this.accumulators[type] += this.getThreshold(type) / 3600.0F;
                if (this.accumulators[type] > 1.0F) {
                    this.setValue(type, (long)this.accumulators[type] + this.getValue(type));
                    // Only the applied whole units are removed: 1.5 applies 1 and keeps 0.5.
                    this.accumulators[type] -= (long)this.accumulators[type];
                }
            }
        }

    }
}
