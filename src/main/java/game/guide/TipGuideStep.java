package game.guide;

/**
 * A guide step without stages: its tip stays up until Next or close ends it.
 */
public class TipGuideStep extends GuideStep {

   public TipGuideStep(int stepId) {
      super(stepId);
   }

   @Override
   public int checkCondition() {
      return 0;
   }

   @Override
   public void onStepEnded() {
   }

   @Override
   public void runStep() {
   }

   @Override
   public void updateText() {
   }
}
