/*
 * Adds nothing to TipGuideStep, so the runner only records this step as done.
 */
package game.guide;

/**
 * Guide step 30, complete from the start (see TipGuideStep).
 */
public class SettingsStep extends TipGuideStep {
   public SettingsStep(int stepId) {
      super(stepId);
   }
}
