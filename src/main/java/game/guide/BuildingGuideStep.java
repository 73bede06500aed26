/*
 * A guide step with a single stage, aimed at one building: at stage 1, checkCondition focuses the
 * building and reports ready, and runStep acts on that building.
 */
package game.guide;

import app.battle.line.Army;

/**
 * A one-stage guide step on a building: the screen is dimmed around the building, and Next taps
 * it, which opens its menu.
 */
public class BuildingGuideStep extends GuideStep {
   public final Army building;

   public BuildingGuideStep(int stepId, Army building) {
      super(stepId);
      this.building = building;
      this.maxStage = 1;
   }

   @Override
   public int checkCondition() {
      if(this.stage != 1) {
         return 0;
      }
      // The runner calls this on every tick, so the focus is set again each time while the step is
      // at stage 1.
      this.focusOnBuilding(this.building);
      return this.stage;
   }

   @Override
   public void onStepEnded() {
   }

   @Override
   public void runStep() {
      if(this.stage == 1) {
         this.building.setIndex(this.building.task.index);
      }
   }

   @Override
   public void updateText() {
   }
}
