package game.guide;

import app.battle.line.Army;

/**
 * Guide step 1: leads the player to the building it was created for.
 */
public class CityNameWindow extends BuildingGuideStep {
   public CityNameWindow(int stepId, Army building) {
      super(stepId, building);
   }
}
