package game.guide;

/**
 * Guide step 20, complete from the start (see TipGuideStep).
 */
public class TechLevelWindow extends TipGuideStep {
   public TechLevelWindow(int stepId) {
      super(stepId);
   }
}
