/*
 * Only names a TipGuideStep; the runner records it as done and shows nothing.
 */
package game.guide;

/**
 * Guide step 22, complete from the start (see TipGuideStep).
 */
public class ShopStep extends TipGuideStep {
   public ShopStep(int stepId) {
      super(stepId);
   }
}
