/*
 * Adds nothing to BuildingGuideStep; the building passed in becomes the step's focus and tap
 * target.
 */
package game.guide;

import app.battle.line.Army;

/**
 * Guide step 39: leads the player to the building it was created for.
 */
public class LoginStep extends BuildingGuideStep {
   public LoginStep(int stepId, Army building) {
      super(stepId, building);
   }
}
