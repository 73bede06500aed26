/*
 * Count and timestamp that CityUpgradeCommand sends with request 2006.
 */
package game.state;

public class HeroState {
    public int count;
    public long timestamp;
}
