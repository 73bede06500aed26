package game.guide;

import android.view.View;

import alert.AlertManager;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class NextClickListener implements View.OnClickListener {
   public final GuideManager2 owner;

   public NextClickListener(GuideManager2 owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      SoundPlayer.play((byte)1);
      // Without a current step this starts the guide instead.
      if(GuideManager2.getCurrentStep(this.owner) == null) {
         GuideManager2.startGuide(this.owner);
      } else {
         // Steps with stages first dismiss any alert and the top window.
         if(GuideManager2.getCurrentStep(this.owner).getMaxStage() > 0) {
            AlertManager.dismiss();
            GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
         }

         int stepId = GuideManager2.getCurrentStep(this.owner).getStepId();
         GuideManager2.setStepId(this.owner, stepId);
         if(GuideManager2.getCurrentStep(this.owner).enabled) {
            // The manager advances only for enabled steps.
            GuideManager2.advanceStep(this.owner);
         }

         // Always called. advance() does nothing once the step is completed.
         GuideManager2.getCurrentStep(this.owner).advance();
      }
   }
}
