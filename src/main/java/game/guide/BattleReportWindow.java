package game.guide;

/**
 * Guide step 35, complete from the start (see TipGuideStep).
 */
public class BattleReportWindow extends TipGuideStep {
   public BattleReportWindow(int stepId) {
      super(stepId);
   }
}
