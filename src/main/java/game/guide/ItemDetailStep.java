/*
 * Adds nothing to TipGuideStep, so the runner only records this step as done.
 */
package game.guide;

/**
 * Guide step 27, complete from the start (see TipGuideStep).
 */
public class ItemDetailStep extends TipGuideStep {
   public ItemDetailStep(int stepId) {
      super(stepId);
   }
}
