package game.guide;

/**
 * Guide step 29, complete from the start (see TipGuideStep).
 */
public class MailDetailWindow extends TipGuideStep {
   public MailDetailWindow(int stepId) {
      super(stepId);
   }
}
