/*
 * Only names a TipGuideStep; the runner records it as done and shows nothing.
 */
package game.guide;

/**
 * Guide step 28, complete from the start (see TipGuideStep).
 */
public class ArmyCommandResultStep extends TipGuideStep {
   public ArmyCommandResultStep(int stepId) {
      super(stepId);
   }
}
