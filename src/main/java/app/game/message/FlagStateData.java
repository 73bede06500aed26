package app.game.message;

import java.util.ArrayList;

/**
 * Message data with three lists of flags.
 */
public class FlagStateData extends MessageData {

    /**
     * All three lists start null, so readers must check for null before use.
     */
    public ArrayList<Boolean> activeFlags = null;
    public ArrayList<Boolean> readFlags = null;
    public ArrayList<Boolean> pendingFlags = null;

}
