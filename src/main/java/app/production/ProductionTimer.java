/*
 * Singleton that mirrors the army production state and advances it locally. refresh copies the
 * roster and tile detail from GameProtocolUtil only when the roster version has changed, takes the
 * first queue entry in state 2 as the producing one, works out how much it can make and when it
 * ends, and registers with TenthSecondClock under CODE_48. With no such entry it unregisters and
 * zeroes progress. Each update call, while phase is 2, treats itself as 100 ms and recomputes done
 * and remainingMs.
 */
package app.production;

import app.command.GameProtocolUtil;
import app.command.map.ArmyEntry;
import app.command.map.ArmyRoster;
import app.command.map.FieldTile;
import app.command.map.TileDetailCommand;
import app.command.map.ProductionUnit;
import app.event.EventCodes;
import app.event.TenthSecondClock;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 军队生产管理，后台保持最新状态
 */
public class ProductionTimer implements Observer {

    public static ProductionTimer instance;
    /**
     * Roster version last copied, starting at 0; refresh returns early while the roster reports
     * the same version.
     */
    public long version;
    public ArmyRoster source;
    /** 生产设备数 */
    public int workers;
    /** 存储空间 */
    public int capacity;
    /** 存储空间上限 */
    public int limit;
    /** 加速生产 */
    public boolean instant;
    public String label;
    /** 标题 */
    public String title;
    /** 当前生产状态 */
    public byte phase;
    /** 总共需要生产 */
    public int total;
    /** 已经消耗资源 */
    public int spent;
    /** 训练结束时间 */
    public long endTime;
    /** 当前剩余时间 */
    public long remainingMs;
    /** 当前已经生产 */
    public int done;
    public int cap;  //真正能产出的量
    public long elapsed; //已经训练的时长
    public int duration;
    /**
     * Scales output by 1 + level/125, so level 25 adds 20%.
     */
    public int level;
    /**
     * refresh and update divide it by 3600 and then by 1000 to get an amount per millisecond.
     */
    public double rate;
    public int extraValue;
    public String extraText;
    public int bonusAmount;
    public String bonusName;
    /**
     * 1 marks a special roster, for which refresh also copies the bonus and extra fields.
     */
    public byte kind;
    public TileDetailCommand tileDetail;
    public ArrayList<ArmyEntry> queue;
    public int queueSize;
    public ArrayList<ProductionUnit> upgrades;

    public static ProductionTimer getInstance() {
        if (instance == null) {
            synchronized (ProductionTimer.class) {
                if (instance == null) {
                    instance = new ProductionTimer();
                }
            }
        }
        return instance;
    }

    public int getDuration() {
        return duration;
    }

    public int getRate() {
        return (int) rate;
    }

    public long getElapsed() {
        return elapsed;
    }

    public String getTitle() {
        return title;
    }

    public int getPending() {
        return total - spent - done;
    }

    public int getLimit() {
        return limit;
    }

    public int getTotal() {
        return total;
    }

    public String getLabel() {
        return label;
    }

    public int getPhase() {
        return phase;
    }

    public int getWorkers() {
        return workers;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getDone() {
        return done;
    }

    public int getSpent() {
        return spent;
    }

    public ArrayList<ProductionUnit> getUpgrades() {
        return upgrades;
    }

    public int getCap() {
        return cap;
    }

    public int getOutput() {
        // rate 3600 at level 25 gives 3600*25/125 = 720.
        return (int) (rate * level / 125);
    }

    public long getRemainingMs() {
        // End times under 15 minutes are padded up to 15 minutes: endTime 600000 with remainingMs
        // 100000 returns 100000 + 900000 - 600000 = 400000.
        if (endTime < 15 * 60 * 1000) {
            return remainingMs + 15 * 60 * 1000 - endTime;
        }
        return remainingMs;
    }

    public int getExtraValue() {
        return extraValue;
    }

    public String getExtraText() {
        return extraText;
    }

    public int getBonusAmount() {
        return bonusAmount;
    }

    public String getBonusName() {
        return bonusName;
    }

    public boolean isSpecial() {
        return this.kind == 1;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (phase == 2) {
            elapsed += 100;
            // Rate 3600 gives 0.001 per ms; after 600000 ms at level 25 (factor 1.2), done is 720,
            // and it never exceeds cap.
            done = (int) Math.min(rate / 3600 / 1000 * elapsed * (1 + level / 125.0f), cap);
            remainingMs = endTime - elapsed;
        }
    }

    public void refresh() {
        tileDetail = (TileDetailCommand) GameProtocolUtil.getInstance().createProtocol(15002);
        source = (ArmyRoster) GameProtocolUtil.getInstance().createProtocol(15016);
        // When the version is unchanged, every field and the clock registration stay as they were;
        // only tileDetail and source are replaced.
        if (source.version == version) {
            // 数据没更新
            return;
        } else {
            version = source.version;
        }
        queueSize = source.queueCount;
        // These are shallow clones, so later changes to the roster's lists do not change which
        // entries this copy holds.
        queue = (ArrayList<ArmyEntry>) source.queue.clone();
        workers = source.workers;
        capacity = source.capacity;
        limit = source.limit;
        instant = source.instantFlag == 1; // 1代表加速生产
        label = source.label;
        title = source.title;
        kind = source.kind;
        if (isSpecial()) {
            bonusAmount = source.bonusAmount;
            bonusName = source.bonusName;
            extraValue = source.extraValue;
            extraText = source.extraText;
        }
        phase = 0;
        duration = 0;
        level = 0;
        elapsed = 0;
        for (int i = 0, s = queueSize; i < s; i++) {
            ArmyEntry f = queue.get(i);
            if (f.state == 2) {
                duration = f.duration;
                level = f.level;
                elapsed = f.elapsed;
                elapsed = ((FieldTile) tileDetail.tile).accumulatedTime;
                phase = 2;
                break;
            }
        }
        total = source.total;
        spent = source.spent;
        rate = source.rate;
        upgrades = (ArrayList<ProductionUnit>) source.upgrades
                .clone();
        // With total 1000, spent 200 and duration 500 this gives 500, or 800 when instant is set.
        cap = instant ? total - spent : Math.min(duration, total - spent); // 加速生产剩余的全部生产
        if (phase == 2) {
            final double perMs = rate / 3600 / 1000;
            // endTime is how long cap takes at the boosted rate: cap 720 at 0.001 per ms with
            // factor 1.2 gives 600000 ms.
            endTime = (long) (cap / (perMs * (1 + level / 125.0f)));
            done = (int) Math.min(perMs * elapsed * (1 + level / 125.0f), cap);
            remainingMs = endTime - elapsed;
            TenthSecondClock.getInstance().putObserver(
                    EventCodes.CODE_48, this);
        } else {
            // Unregistering stops the update ticks, so done and remainingMs stay at 0 until a
            // later refresh finds a producing entry.
            TenthSecondClock.getInstance()
                    .removeObserver(EventCodes.CODE_48);
            done = 0;
            remainingMs = 0;
        }
    }
}
