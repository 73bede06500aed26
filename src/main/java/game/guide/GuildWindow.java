package game.guide;

/**
 * Guide step 42: a tip that ends with Next or close.
 */
public class GuildWindow extends TipGuideStep {
   public GuildWindow(int stepId) {
      super(stepId);
   }
}
