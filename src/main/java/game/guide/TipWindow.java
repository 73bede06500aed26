package game.guide;

/**
 * Guide step 19, complete from the start (see TipGuideStep).
 */
public class TipWindow extends TipGuideStep {
   public TipWindow(int stepId) {
      super(stepId);
   }
}
