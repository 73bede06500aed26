package game.guide;

/**
 * Guide step 13, complete from the start (see TipGuideStep).
 */
public class ReinforceWindow extends TipGuideStep {
   public ReinforceWindow(int stepId) {
      super(stepId);
   }
}
