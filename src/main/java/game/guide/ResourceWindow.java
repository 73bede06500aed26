package game.guide;

import app.battle.line.Army;

/**
 * Guide step 7: leads the player to the building it was created for.
 */
public class ResourceWindow extends BuildingGuideStep {
   public ResourceWindow(int stepId, Army building) {
      super(stepId, building);
   }
}
