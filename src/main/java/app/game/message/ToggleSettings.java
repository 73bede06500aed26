package app.game.message;

/**
 * Vibration and sound start enabled; notification starts disabled.
 */
public class ToggleSettings extends FlagStateData {
    public boolean vibrate = true;
    public boolean notify = false;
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
