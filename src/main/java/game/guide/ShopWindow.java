package game.guide;

/**
 * Guide step 22: a tip that ends with Next or close.
 */
public class ShopWindow extends TipGuideStep {
   public ShopWindow(int stepId) {
      super(stepId);
   }
}
