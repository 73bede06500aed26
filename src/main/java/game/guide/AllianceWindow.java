package game.guide;

/**
 * Guide step 31: a tip that ends with Next or close.
 */
public class AllianceWindow extends TipGuideStep {
   public AllianceWindow(int stepId) {
      super(stepId);
   }
}
