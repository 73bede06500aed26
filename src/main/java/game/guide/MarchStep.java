/*
 * Adds nothing to BuildingGuideStep; the building given at creation is both the focus and the
 * target of Next.
 */
package game.guide;

import app.battle.line.Army;

/**
 * Guide step 21: leads the player to the building it was created for.
 */
public class MarchStep extends BuildingGuideStep {
   public MarchStep(int stepId, Army building) {
      super(stepId, building);
   }
}
