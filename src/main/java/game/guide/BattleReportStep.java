/*
 * Adds nothing to TipGuideStep, so the runner only records this step as done.
 */
package game.guide;

/**
 * Guide step 35, complete from the start (see TipGuideStep).
 */
public class BattleReportStep extends TipGuideStep {
   public BattleReportStep(int stepId) {
      super(stepId);
   }
}
