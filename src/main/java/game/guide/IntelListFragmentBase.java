package game.guide;

/**
 * Guide step 15: a tip that ends with Next or close.
 */
public class IntelListFragmentBase extends TipGuideStep {
   public IntelListFragmentBase(int stepId) {
      super(stepId);
   }
}
