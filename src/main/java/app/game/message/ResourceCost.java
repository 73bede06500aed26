/*
 * Plain holder of food, wood, stone, a tier and a label; the constructor takes food first, then
 * wood, stone, tier and label.
 */
package app.game.message;

public class ResourceCost {
    public int wood;
    public int stone;
    public byte tier;
    public String label;
    public int food;

    public ResourceCost(int food, int wood, int stone, byte tier, String label) {
        this.food = food;
        this.wood = wood;
        this.stone = stone;
        this.tier = tier;
        this.label = label;
    }
}
