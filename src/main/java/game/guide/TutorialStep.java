/*
 * Four-stage guide that focuses, in turn, the countdown list toggle, a queue item button, the task
 * tip and the mission claim button. checkCondition focuses the control for the current stage and
 * returns the stage, or 0 while that control is not available. runStep performs that stage's
 * action, such as opening the list or claiming the reward. updateText sets the description and
 * moves the phase to stage + 1.
 */
package game.guide;

import app.mainui.MainUi;
import city.building.ui.BuildingQueueItem;
import city.building.ui.CityCountdownController;
import game.client.core.ui.window.mission.MissionDetailPage;
import app.ui.window.BaseWindow;
import com.belleria.war2victorylib.R;

public class TutorialStep extends GuideStep {
   /**
    * Counts checkCondition calls during stage 2; it is never reset, so the delay happens only once
    * per instance.
    */
   public int counter = 0;

   public TutorialStep(int stepId) {
      super(stepId);
      this.maxStage = 4;
      this.titleRes = R.string.G000305;
      this.setPhase((byte)7, (byte)1);
   }

   @Override
   public int checkCondition() {
      int result;
      BuildingQueueItem queueItem;
      if(this.stage == 1) {
         // Stages 1 and 2 return the stage even when focusing fails, unlike stages 3 and 4.
         if(this.focusView(CityCountdownController.getInstance().getListToggleButton())) {
            this.layoutTip(3);
         }

         result = this.stage;
      } else if(this.stage == 2) {
         // wait a few checks before looking up the queue item
         if(this.counter++ < 5) {
            // Because of the post-increment, calls with counter 0 through 4 return 0, and the
            // sixth call is the first to continue.
            return 0;
         }

         // runStep repeats this lookup; a null item just skips the focus.
         queueItem = CityCountdownController.getInstance().findItem(0, 2, 1);
         if(queueItem != null && this.focusView(queueItem.getButton())) {
            this.layoutTip(3);
         }

         result = this.stage;
      } else if(this.stage == 3) {
         MainUi.getInstance().showTaskTip();
         if(!this.focusView(MainUi.getInstance().getTaskTipView().getTipView())) {
            return 0;
         }

         this.layoutTip(3);
         result = this.stage;
      } else {
         // Any stage outside 1–4, including the initial 0, keeps waiting.
         if(this.stage != 4) {
            return 0;
         }

         BaseWindow currentWindow = this.window.getCurrentWindow();
         if(!(currentWindow instanceof MissionDetailPage)) {
            return 0;
         }

         if(!this.focusView(((MissionDetailPage)currentWindow).getClaimButton())) {
            return 0;
         }

         this.layoutTip(4);
         result = this.stage;
      }

      return result;
   }

   @Override
   public void onStepEnded() {
   }

   @Override
   public void runStep() {
      if(this.stage == 1) {
         CityCountdownController.getInstance().setListState(1);
      } else if(this.stage == 2) {
         BuildingQueueItem queueItem = CityCountdownController.getInstance().findItem(0, 2, 1);
         if(queueItem != null) {
            queueItem.triggerClick();
         }
      } else if(this.stage == 3) {
         MainUi.getInstance().getTaskTipView().refresh();
         MainUi.getInstance().getTaskTipView().open();
      } else if(this.stage == 4) {
         BaseWindow currentWindow = this.window.getCurrentWindow();
         if(currentWindow instanceof MissionDetailPage) {
            ((MissionDetailPage)currentWindow).claimReward();
            MainUi.getInstance().getTaskTipView().refresh();
         }
      }

   }

   @Override
   public void updateText() {
      if(this.stage == 1) {
         this.descRes = R.string.G000306;
      } else if(this.stage == 2) {
         this.descRes = R.string.G000307;
      } else if(this.stage == 3) {
         this.descRes = R.string.G000308;
      } else if(this.stage == 4) {
         this.descRes = R.string.G000309;
      }

      // The phase follows the stage: after advancing to stage 2 it becomes (7, 3).
      this.setPhase((byte)7, (byte)(this.stage + 1));
   }
}
