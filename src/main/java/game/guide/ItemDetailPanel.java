package game.guide;

/**
 * Guide step 27, complete from the start (see TipGuideStep).
 */
public class ItemDetailPanel extends TipGuideStep {
   public ItemDetailPanel(int stepId) {
      super(stepId);
   }
}
