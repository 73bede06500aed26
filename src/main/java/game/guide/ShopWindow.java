package game.guide;

/**
 * Guide step 22, complete from the start (see TipGuideStep).
 */
public class ShopWindow extends TipGuideStep {
   public ShopWindow(int stepId) {
      super(stepId);
   }
}
