package app.game.message;

/**
 * Vibration and sound start enabled; notification starts disabled.
 */
public class ToggleSettings extends FlagStateData {
    public boolean vibrate = true;
    public boolean notify = false;
    public boolean sound = true;
    /** As an army's training state: whether food, wood, stone, iron and nuc fall short of one unit's cost. */
    public boolean lack0;
    public boolean lack1;
    public boolean lack2;
    public boolean lack3;
    public boolean lack4;

    public ToggleSettings() {
    }
}
