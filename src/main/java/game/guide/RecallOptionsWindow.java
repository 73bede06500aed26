package game.guide;

/**
 * Guide step 26, complete from the start (see TipGuideStep).
 */
public class RecallOptionsWindow extends TipGuideStep {
   public RecallOptionsWindow(int stepId) {
      super(stepId);
   }
}
