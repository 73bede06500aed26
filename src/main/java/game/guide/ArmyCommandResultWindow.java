package game.guide;

/**
 * Guide step 28, complete from the start (see TipGuideStep).
 */
public class ArmyCommandResultWindow extends TipGuideStep {
   public ArmyCommandResultWindow(int stepId) {
      super(stepId);
   }
}
