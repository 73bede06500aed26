/*
 * Adds nothing to BuildingGuideStep; the building given at creation is both the focus and the
 * target of Next.
 */
package game.guide;

import app.battle.line.Army;

/**
 * Guide step 8: leads the player to the building it was created for.
 */
public class CityDefenseStep extends BuildingGuideStep {
   public CityDefenseStep(int stepId, Army building) {
      super(stepId, building);
   }
}
