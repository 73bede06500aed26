package game.guide;

/**
 * Guide step 41, complete from the start (see TipGuideStep).
 */
public class BattleFieldWindow extends TipGuideStep {
   public BattleFieldWindow(int stepId) {
      super(stepId);
   }
}
