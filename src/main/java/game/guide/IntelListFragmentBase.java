package game.guide;

/**
 * Guide step 15, complete from the start (see TipGuideStep).
 */
public class IntelListFragmentBase extends TipGuideStep {
   public IntelListFragmentBase(int stepId) {
      super(stepId);
   }
}
