package game.guide;

import app.battle.line.Army;
import app.building.panel.BuildingWindow;
import city.building.ui.CityCountdownController;
import app.ui.window.BaseWindow;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class MilitaryMoveStep extends GuideStep {
   public final Army building;

   public MilitaryMoveStep(int stepId, Army building) {
      super(stepId);
      this.building = building;
      this.maxStage = 4;
      this.titleRes = R.string.G002300;
      this.setPhase((byte)11, (byte)1);
   }

   @Override
   public int checkCondition() {
      if(this.stage == 1) {
         this.focusOnBuilding(this.building);
      } else if(this.stage == 2) {
         this.focusOnBuildingRect(this.building, '\u0001');
      } else if(this.stage == 3) {
         if(GameActivity.GAME_ACT.loadingVisible()) {
            return 0;
         }

         this.refreshScene();
         BaseWindow currentWindow = this.window.getCurrentWindow();
         if(!(currentWindow instanceof BuildingWindow)) {
            return 0;
         }

         if(!this.focusView(((BuildingWindow)currentWindow).getHelpButton())) {
            return 0;
         }

         this.layoutTip(4);
      } else {
         if(this.stage == 4 && this.building.task.state == 1) {
            // continue with the follow-up step when its building exists, otherwise end the guide
            if(GameActivity.GAME_ACT.getSceneManager().getScene().findCell(10, 2) != null) {
               GuideRunner.getInstance().startStep(GuideManager.getInstance().createStep(24), true);
            } else {
               GuideRunner.getInstance().stop();
            }
         }

         return 0;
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
      } else if(this.stage == 3) {
         BaseWindow currentWindow = this.window.getCurrentWindow();
         if(currentWindow instanceof BuildingWindow) {
            ((BuildingWindow)currentWindow).setShowExit(false);
            this.window.closeCurrentWindow();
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
         this.descRes = R.string.G002301;
         this.setPhase((byte)11, (byte)2);
      } else if(this.stage == 2) {
         this.descRes = R.string.G002302;
         this.setPhase((byte)11, (byte)3);
      } else if(this.stage == 3) {
         this.descRes = R.string.G002303;
         this.setPhase((byte)11, (byte)4);
      } else if(this.stage == 4) {
         this.descRes = -1;
         this.setPhase((byte)11, (byte)5);
      }
   }
}
