package game.guide;

/**
 * Guide step 42, complete from the start (see TipGuideStep).
 */
public class GuildWindow extends TipGuideStep {
   public GuildWindow(int stepId) {
      super(stepId);
   }
}
