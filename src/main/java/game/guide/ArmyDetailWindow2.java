package game.guide;

/**
 * Guide step 32: a tip that ends with Next or close.
 */
public class ArmyDetailWindow2 extends TipGuideStep {
   public ArmyDetailWindow2(int stepId) {
      super(stepId);
   }
}
