/*
 * Base for alert views built on the game activity's static instance. Subclasses supply dispatch,
 * which takes coordinates, a type, a size, a layer and an army.
 */
package app.ui2;

import com.belleria.war2victory.activity.GameActivity;

import app.battle.line.Army;
import app.share.coordinate.AlertView;

/**
 * Subclasses implement dispatch.
 */
public abstract class WaveCommand extends AlertView
{
    public abstract void dispatch(long cityId, long x,
        long y, long type, int size, boolean isSave, int layer, Army army);

    /**
     * GameActivity.GAME_ACT must already be set when any subclass is constructed, because it is
     * passed to the AlertView constructor.
     */
    protected WaveCommand() {
        super(GameActivity.GAME_ACT);
    }
}
