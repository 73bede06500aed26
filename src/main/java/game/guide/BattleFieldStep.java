/*
 * Only names a TipGuideStep; the runner records it as done and shows nothing.
 */
package game.guide;

/**
 * Guide step 41, complete from the start (see TipGuideStep).
 */
public class BattleFieldStep extends TipGuideStep {
   public BattleFieldStep(int stepId) {
      super(stepId);
   }
}
