/*
 * Adds nothing to TipGuideStep, so the runner only records this step as done.
 */
package game.guide;

/**
 * Guide step 42, complete from the start (see TipGuideStep).
 */
public class GuildStep extends TipGuideStep {
   public GuildStep(int stepId) {
      super(stepId);
   }
}
