package game.guide;

/**
 * Guide step 27: a tip that ends with Next or close.
 */
public class ItemDetailPanel extends TipGuideStep {
   public ItemDetailPanel(int stepId) {
      super(stepId);
   }
}
