/*
 * The base for steps that have nothing to show: the constructor skips straight to the end,
 * checkCondition never reports ready, and the other hooks do nothing.
 */
package game.guide;

/**
 * A guide step whose stages and texts the tree does not hold: it is complete from the start, so
 * the runner only records it as done.
 */
public class TipGuideStep extends GuideStep {

   public TipGuideStep(int stepId) {
      super(stepId);
      skipToEnd();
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
