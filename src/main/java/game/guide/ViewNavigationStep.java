package game.guide;

import app.battle.line.Army;
import alert.AlertManager;
import alert.AlertPanel;
import app.building.panel.BuildingWindow;
import app.share.coordinate.AlertView;
import app.mainui.MainUi;
import city.building.ui.CityCountdownController;
import game.client.core.ui.window.mission.MissionDetailPage;
import app.ui.window.BaseWindow;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class ViewNavigationStep extends GuideStep {
   public final Army building;

   public ViewNavigationStep(int stepId, Army building) {
      super(stepId);
      this.building = building;
      this.maxStage = 6;
      this.titleRes = R.string.G002400;
      this.setPhase((byte)12, (byte)1);
   }

   @Override
   public int checkCondition() {
      if(this.stage == 1) {
         this.focusOnBuilding(this.building);
      } else if(this.stage == 2) {
         this.focusOnBuildingRect(this.building, '\u0001');
      } else {
         BaseWindow currentWindow;
         AlertPanel alertPanel;
         if(this.stage == 3) {
            currentWindow = this.window.getCurrentWindow();
            if(!(currentWindow instanceof BuildingWindow)) {
               return 0;
            }

            ((BuildingWindow)currentWindow).getScrollView().scrollBy(0, 50);
            if(!this.focusView(((BuildingWindow)currentWindow).getItemView(0))) {
               return 0;
            }

            this.layoutTip(4);
         } else if(this.stage == 4) {
            if(!AlertManager.isShowing()) {
               return 0;
            }

            alertPanel = AlertManager.getCurrent();
            if(!(alertPanel instanceof AlertView)) {
               return 0;
            }

            if(!this.focusView(((AlertView)alertPanel).getPrimaryButton())) {
               return 0;
            }

            this.layoutTip(2);
         } else if(this.stage == 5) {
            if(this.building.task.state != 3) {
               return 0;
            }

            MainUi.getInstance().showTaskTip();
            if(!this.focusView(MainUi.getInstance().getTaskTipView().getTipView())) {
               return 0;
            }

            this.layoutTip(3);
         } else {
            if(this.stage != 6) {
               return 0;
            }

            currentWindow = this.window.getCurrentWindow();
            if(!(currentWindow instanceof MissionDetailPage)) {
               return 0;
            }

            if(!this.focusView(((MissionDetailPage)currentWindow).getClaimButton())) {
               return 0;
            }

            this.layoutTip(4);
         }
      }

      return this.stage;
   }

   @Override
   public void onStepEnded() {
   }

   @Override
   public void runStep() {
      if(this.stage == 1) {
         this.building.setIndex(this.building.task.index);
      } else if(this.stage == 2) {
         this.getScene().add();
         this.refreshScene();
      } else if(this.stage == 3) {
         BaseWindow currentWindow = this.window.getCurrentWindow();
         if(currentWindow instanceof BuildingWindow) {
            ((BuildingWindow)currentWindow).selectItem(0);
         }
      } else if(this.stage == 4) {
         AlertPanel alertPanel = AlertManager.getCurrent();
         if(alertPanel instanceof AlertView) {
            ((AlertView)alertPanel).onPrimaryClick();
            AlertManager.dismiss();
         }
      } else if(this.stage == 5) {
         MainUi.getInstance().getTaskTipView().refresh();
         MainUi.getInstance().getTaskTipView().open();
      } else if(this.stage == 6) {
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
         CityCountdownController.getInstance().setListState(0);
         if(GameActivity.GAME_ACT.getCurrScene().getType() != 0) {
            GameActivity.GAME_ACT.enterMilitary();
         }

         GameActivity.GAME_ACT.getSceneManager().getScene().focusCell(this.building);
         this.descRes = R.string.G002401;
      } else if(this.stage == 2) {
         this.descRes = R.string.G002402;
      } else if(this.stage == 3) {
         this.descRes = R.string.G002403;
      } else if(this.stage == 4) {
         this.descRes = R.string.G002404;
      } else if(this.stage == 5) {
         this.descRes = R.string.G004007;
      } else if(this.stage == 6) {
         this.descRes = R.string.G004008;
      }

      this.setPhase((byte)12, (byte)(this.stage + 1));
   }
}
