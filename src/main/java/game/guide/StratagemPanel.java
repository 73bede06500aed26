package game.guide;

import app.battle.line.Army;

/**
 * Guide step 4: leads the player to the building it was created for.
 */
public class StratagemPanel extends BuildingGuideStep {
   public StratagemPanel(int stepId, Army building) {
      super(stepId, building);
   }
}
