package game.guide;

/**
 * Guide step 26: a tip that ends with Next or close.
 */
public class RecallOptionsWindow extends TipGuideStep {
   public RecallOptionsWindow(int stepId) {
      super(stepId);
   }
}
