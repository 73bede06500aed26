/*
 * Sends commands 2010 and 2013 for the current city in a single request. Once both have reported
 * finished, it hides the loading indicator and opens a TrainingPanel under the given parent. The
 * two flags record which replies have arrived, so the replies can come in either order.
 */
package app.menu.actions.tasks;

import com.belleria.war2victory.activity.GameActivity;

import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.military.DefenseDeployment;
import app.command.military.GarrisonDeployment;
import app.city.rule.task.CommandBase;
import app.ui.expedition.TrainingPanel;
import app.ui.window.BaseWindow;

public class DualReadyTask extends CommandBase {
   /**
    * Set true when the matching reply arrives and never cleared; OpenPanelClickListener creates a
    * new task for every click.
    */
   public boolean garrisonLoaded = false;
   public boolean defenseLoaded = false;
   public int type = 0;
   public BaseWindow parent;

   public DualReadyTask() {
      this(0, (BaseWindow)null);
   }

   public DualReadyTask(int type, BaseWindow parent) {
      this.type = type;
      this.parent = parent;
   }

   public DualReadyTask(BaseWindow parent) {
      this(0, parent);
   }

   @Override
   public void execute() {
      super.execute();
      GarrisonDeployment garrison = (GarrisonDeployment)GameProtocolUtil.getInstance().createProtocol(2010);
      int[] commandIds = new int[]{2013, 2010};
      DefenseDeployment defense = (DefenseDeployment)GameProtocolUtil.getInstance().createProtocol(2013);
      garrison.setTime(AppConfig.cityId);
      // Both protocol objects get the current city id through setTime before the combined request
      // is sent.
      defense.setTime(AppConfig.cityId);
      GameProtocolUtil.getInstance().sendRequest(this, commandIds);
   }

   /**
    * Hides the loading indicator that OpenPanelClickListener showed, then shows the panel through
    * the activity's window manager.
    */
   public final void openWindow() {
      GameActivity.GAME_ACT.hidenLoading();
      TrainingPanel panel = new TrainingPanel(this.parent);
      this.activity.mGameWindowManager.showWindow(panel);
   }

   // The panel opens only after both deployment commands have finished
   @Override
   public void onCmmandFinished(BaseCommand command) {
      switch (command.commandId) {
         case 2010:
            this.garrisonLoaded = true;
            if (this.garrisonLoaded) {
               if (this.defenseLoaded) {
                  this.openWindow();
                  return;
               }
            }
            break;
         case 2013:
            this.defenseLoaded = true;
            if (this.garrisonLoaded) {
               if (this.defenseLoaded) {
                  this.openWindow();
                  return;
               }
            }
      }

   }
}
