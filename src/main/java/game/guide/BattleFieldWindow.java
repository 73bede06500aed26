package game.guide;

/**
 * Guide step 41: a tip that ends with Next or close.
 */
public class BattleFieldWindow extends TipGuideStep {
   public BattleFieldWindow(int stepId) {
      super(stepId);
   }
}
