/*
 * Adds nothing to TipGuideStep, so the runner only records this step as done.
 */
package game.guide;

/**
 * Guide step 31, complete from the start (see TipGuideStep).
 */
public class AllianceStep extends TipGuideStep {
   public AllianceStep(int stepId) {
      super(stepId);
   }
}
