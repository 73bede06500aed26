/*
 * Adds nothing to TipGuideStep, so the runner only records this step as done.
 */
package game.guide;

/**
 * Guide step 26, complete from the start (see TipGuideStep).
 */
public class RecallOptionsStep extends TipGuideStep {
   public RecallOptionsStep(int stepId) {
      super(stepId);
   }
}
