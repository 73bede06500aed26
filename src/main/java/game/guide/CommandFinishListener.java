/*
 * Handles the reply to the 8005 request that GuideManager sends for task id 32. It hides the
 * loading indicator and looks at the first returned item. An item of type 78 starts step 13 and
 * records it as the manager's current step. Otherwise step 4 starts only when the build queue is
 * idle and the cell at (1, 3) exists.
 */
package game.guide;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.item.ItemData;
import app.command.item.ItemBagData;
import app.battle.line.Army;
import com.belleria.war2victory.activity.GameActivity;

import java.util.ArrayList;

public class CommandFinishListener implements CommandListener {
   public final GuideManager guide;

   public CommandFinishListener(GuideManager guide) {
      this.guide = guide;
   }

   @Override
   public void onCmmandFinished(BaseCommand command) {
      GameActivity.GAME_ACT.hidenLoading();
      ArrayList<ItemData> items = ((ItemBagData)command).items;
      GuideStep step;
      Army building;
      if(items != null && items.size() > 0) {
         ItemData item = items.get(0);
         if(item != null && item.type == 78) {
            step = this.guide.createStep(13);
            GuideRunner.getInstance().startStep(step, true);
            // Recording step 13 here lets GuideManager.listenForLoadingEnd follow it with step 4
            // later.
            GuideManager.setCurrentStep(this.guide, step);
            return;
         }
      }

      building = GameActivity.GAME_ACT.getSceneManager().getScene().findCell(1, 3);
      if(!GuideManager.isBusyStatic(this.guide) && building != null) {
         step = this.guide.createStep(4);
         GuideRunner.getInstance().startStep(step, true);
      }

   }
}
