/*
 * Sets the type of the 3010 ArmyData protocol to 1 and sends five commands in one request. Only
 * the 11027 reply is acted on: it hides loading and opens a ConfirmTrainingWindow. All other
 * replies are ignored.
 */
package app.menu.actions.tasks;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.army.ArmyData;
import app.city.rule.task.CommandBase;
import app.ui.expedition.ConfirmTrainingWindow;
import app.ui.window.TabWindow;

public class ItemSyncTask extends CommandBase {
   public int type = 0;

   public ItemSyncTask() {
      this(0);
   }

   public ItemSyncTask(int type) {
      this.type = type;
   }

   @Override
   public void execute() {
      super.execute();
      ArmyData armyData = (ArmyData)GameProtocolUtil.getInstance().createProtocol(3010);
      armyData.setType(1);
      GameProtocolUtil.getInstance().sendRequest(this, new int[]{3012, 3010, 3008, 19009, 11027});
   }

   @Override
   public void onCmmandFinished(BaseCommand command) {
      if (command.commandId == 11027) {
         this.activity.hidenLoading();
         TabWindow window = new ConfirmTrainingWindow();
         // Picks the tab the window opens on; the no-argument constructor passes 0.
         window.setCurrentIndex(this.type);
         this.activity.mGameWindowManager.showWindow(window);
      }

   }
}
