package game.guide;

/**
 * Guide step 35: a tip that ends with Next or close.
 */
public class BattleReportWindow extends TipGuideStep {
   public BattleReportWindow(int stepId) {
      super(stepId);
   }
}
