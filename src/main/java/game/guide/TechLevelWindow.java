package game.guide;

/**
 * Guide step 20: a tip that ends with Next or close.
 */
public class TechLevelWindow extends TipGuideStep {
   public TechLevelWindow(int stepId) {
      super(stepId);
   }
}
