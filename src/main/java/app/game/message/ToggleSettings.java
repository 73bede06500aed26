package app.game.message;

/**
 * Vibration and sound start enabled; notification starts disabled.
 */
public class ToggleSettings extends FlagStateData {
    public boolean vibrate = true;
    public boolean notify = false;
    public boolean sound = true;

    public ToggleSettings() {
    }
}
