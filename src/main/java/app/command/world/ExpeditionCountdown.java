/*
 * Has no logic or constructor, so every field stays zero or null until the popup sets it, and the
 * ambush window reads the fields directly.
 */
package app.command.world;

/**
 * A march handed from the map's expedition popup to the ambush window: its id, where it goes from
 * and to, its share code, and its remaining and total time in seconds.
 */
public class ExpeditionCountdown {
    public long routeId;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;
    public long remaining;
    public long total;
    public String shareCode;
}
