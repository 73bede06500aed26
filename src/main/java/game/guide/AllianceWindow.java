package game.guide;

/**
 * Guide step 31, complete from the start (see TipGuideStep).
 */
public class AllianceWindow extends TipGuideStep {
   public AllianceWindow(int stepId) {
      super(stepId);
   }
}
