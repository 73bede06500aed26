package game.guide;

/**
 * Guide step 30, complete from the start (see TipGuideStep).
 */
public class SettingsWindow extends TipGuideStep {
   public SettingsWindow(int stepId) {
      super(stepId);
   }
}
