package game.guide;

import app.battle.line.Army;

/**
 * Guide step 39: leads the player to the building it was created for.
 */
public class LoginSession extends BuildingGuideStep {
   public LoginSession(int stepId, Army building) {
      super(stepId, building);
   }
}
