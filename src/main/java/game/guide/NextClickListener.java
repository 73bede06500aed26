/*
 * Drives the guide's next button. With no current step it starts the guide. Otherwise it clears
 * dialogs for staged steps, records the step id, optionally advances the runner and moves the step
 * forward one stage.
 */
package game.guide;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class NextClickListener implements View.OnClickListener {
   public final GuideRunner owner;

   public NextClickListener(GuideRunner owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      SoundPlayer.play((byte)1);
      if(GuideRunner.getCurrentStep(this.owner) == null) {
         GuideRunner.startGuide(this.owner);
      } else {
         // Only steps with stages dismiss the open alert and close the current window before
         // advancing.
         if(GuideRunner.getCurrentStep(this.owner).getMaxStage() > 0) {
            AlertManager.dismiss();
            GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
         }

         int stepId = GuideRunner.getCurrentStep(this.owner).getStepId();
         GuideRunner.setStepId(this.owner, stepId);
         if(GuideRunner.getCurrentStep(this.owner).enabled) {
            GuideRunner.advanceStep(this.owner);
         }

         GuideRunner.getCurrentStep(this.owner).advance();
      }
   }
}
