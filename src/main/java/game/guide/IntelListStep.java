/*
 * Only names a TipGuideStep; the runner records it as done and shows nothing.
 */
package game.guide;

/**
 * Guide step 15, complete from the start (see TipGuideStep).
 */
public class IntelListStep extends TipGuideStep {
   public IntelListStep(int stepId) {
      super(stepId);
   }
}
