/*
 * Only names a TipGuideStep; the runner records it as done and shows nothing.
 */
package game.guide;

/**
 * Guide step 19, complete from the start (see TipGuideStep).
 */
public class TipStep extends TipGuideStep {
   public TipStep(int stepId) {
      super(stepId);
   }
}
