/*
 * Plain holder for an item's name, icon, description, count and rank; the constructor takes them
 * in the order name, icon, description, count, rank.
 */
package app.game.message;

public class ItemInfo {
    public int count;
    public String icon;
    public String name;
    public String description;
    public int rank;

    public ItemInfo(String name, String icon, String description, int count, int rank) {
        this.name = name;
        this.icon = icon;
        this.count = count;
        this.rank = rank;
        this.description = description;
    }
}
