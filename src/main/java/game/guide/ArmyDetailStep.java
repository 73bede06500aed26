/*
 * Adds nothing to TipGuideStep, so the runner only records this step as done.
 */
package game.guide;

/**
 * Guide step 32, complete from the start (see TipGuideStep).
 */
public class ArmyDetailStep extends TipGuideStep {
   public ArmyDetailStep(int stepId) {
      super(stepId);
   }
}
