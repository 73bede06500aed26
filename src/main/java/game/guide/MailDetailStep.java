/*
 * Only names a TipGuideStep; the runner records it as done and shows nothing.
 */
package game.guide;

/**
 * Guide step 29, complete from the start (see TipGuideStep).
 */
public class MailDetailStep extends TipGuideStep {
   public MailDetailStep(int stepId) {
      super(stepId);
   }
}
