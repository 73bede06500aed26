package game.guide;

/**
 * Guide step 28: a tip that ends with Next or close.
 */
public class ArmyCommandResultWindow extends TipGuideStep {
   public ArmyCommandResultWindow(int stepId) {
      super(stepId);
   }
}
