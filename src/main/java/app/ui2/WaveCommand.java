package app.ui2;

import app.battle.line.Army;
import app.share.coordinate.AlertView;

/**
 * Subclasses implement dispatch. The base AlertView is always built with null.
 */
public abstract class WaveCommand extends AlertView
{
    public abstract void dispatch(long id, long userId,
        long serverId, long type, int size, boolean isSave, int layer, Army army);

    protected WaveCommand() {
        super(null);
    }
}
