package app.game.message;

/**
 * Trainable and sound start enabled; locked starts disabled.
 */
public class ToggleSettings extends FlagStateData {
    public boolean trainable = true;
    public boolean locked = false;
    public boolean sound = true;
    /** As an army's training state: whether food, wood, stone, iron and nuc fall short of one unit's cost. */
    public boolean lackFood;
    public boolean lackWood;
    public boolean lackStone;
    public boolean lackIron;
    public boolean lackNuc;

    public ToggleSettings() {
    }
}
