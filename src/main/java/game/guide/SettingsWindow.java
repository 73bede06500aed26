package game.guide;

/**
 * Guide step 30: a tip that ends with Next or close.
 */
public class SettingsWindow extends TipGuideStep {
   public SettingsWindow(int stepId) {
      super(stepId);
   }
}
