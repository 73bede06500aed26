package game.guide;

/**
 * Guide step 19: a tip that ends with Next or close.
 */
public class TipWindow extends TipGuideStep {
   public TipWindow(int stepId) {
      super(stepId);
   }
}
