package game.guide;

import app.battle.line.Army;

/**
 * Guide step 5: leads the player to the building it was created for.
 */
public class ResearchWindow extends BuildingGuideStep {
   public ResearchWindow(int stepId, Army building) {
      super(stepId, building);
   }
}
