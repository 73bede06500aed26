/*
 * Only names a TipGuideStep; the runner records it as done and shows nothing.
 */
package game.guide;

/**
 * Guide step 13, complete from the start (see TipGuideStep).
 */
public class ReinforceStep extends TipGuideStep {
   public ReinforceStep(int stepId) {
      super(stepId);
   }
}
