package game.guide;

/**
 * Guide step 32, complete from the start (see TipGuideStep).
 */
public class ArmyDetailWindow2 extends TipGuideStep {
   public ArmyDetailWindow2(int stepId) {
      super(stepId);
   }
}
