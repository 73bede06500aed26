package game.guide;

/**
 * Guide step 29: a tip that ends with Next or close.
 */
public class MailDetailWindow extends TipGuideStep {
   public MailDetailWindow(int stepId) {
      super(stepId);
   }
}
