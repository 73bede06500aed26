/*
 * Adds nothing to TipGuideStep, so the runner only records this step as done.
 */
package game.guide;

/**
 * Guide step 20, complete from the start (see TipGuideStep).
 */
public class TechLevelStep extends TipGuideStep {
   public TechLevelStep(int stepId) {
      super(stepId);
   }
}
