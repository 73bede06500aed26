package game.guide;

/**
 * Guide step 13: a tip that ends with Next or close.
 */
public class ReinforceWindow extends TipGuideStep {
   public ReinforceWindow(int stepId) {
      super(stepId);
   }
}
