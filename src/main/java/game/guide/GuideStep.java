/*
 * Base for one multi-stage guide step. Subclasses supply checkCondition, runStep, updateText and
 * onStepEnded, while the base keeps the stage counter, a focus rectangle with its center, and a
 * tip position derived from that center. advance runs the current stage's action, moves stage
 * forward, refreshes the text and marks the step completed once stage exceeds maxStage. The focus
 * helpers build the highlighted area from a building, an action-menu button, a view's window
 * location or explicit bounds. Each of them resets GuideRunner when stage is above 0.
 */
package game.guide;

import android.graphics.Rect;
import android.view.View;

import app.battle.line.Army;
import app.battle.line.BuildingPopMenu;
import app.ui.window.WindowFrame;
import com.belleria.war2victory.activity.GameActivity;

public abstract class GuideStep {
   /**
    * Reused and overwritten in place by every focus helper; focusX and focusY hold its center.
    */
   public Rect focusRect;
   public int focusX;
   public int focusY;
   public boolean completed;
   public int descRes;
   /**
    * Read by NextClickListener to decide whether GuideRunner.advanceStep runs before advance.
    */
   public boolean enabled = true;
   public boolean finished;
   public int maxStage;
   /**
    * Starts at 0; once it passes maxStage the step counts as completed.
    */
   public int stage;
   public int stepId;
   /**
    * Tip anchor that layoutTip computes from the focus center.
    */
   public int targetX;
   public int targetY;
   public int titleRes;
   public WindowFrame window;

   public GuideStep(int stepId) {
      this.stepId = stepId;
      // The window manager is captured once, at construction.
      this.window = GameActivity.GAME_ACT.mGameWindowManager;
      this.focusRect = new Rect();
   }

   /**
    * Subclasses return the current stage when its target is focused, or 0 to keep waiting, as
    * TutorialStep does.
    */
   public abstract int checkCondition();

   public Rect findRect(int index) {
      Rect rect = GameActivity.GAME_ACT.getSceneManager().getScene().getActionMenu().getButtonBounds(index);
      return rect;
   }

   public void setPhase(byte group, byte phase) {
   }

   /**
    * Scales the building's size by its owner's scale and centers the focus on it. For example x
    * 100, width 80 and scale 1.5 give width 120 and center x 160. The tip is placed (position 2)
    * only if the focus was accepted.
    */
   public void focusOnBuilding(Army building) {
      int width = (int)(building.getWidth() * building.getOwner().getScale());
      int height = (int)(building.getHeight() * building.getOwner().getScale());
      this.refreshScene();
      if(this.focusArea(building.getX() + width / 2, building.getY() + height / 2, width, height)) {
         this.layoutTip(2);
      }

   }

   /**
    * Shows the building's popup menu, then focuses the given button of the action menu.
    */
   public void focusOnBuildingRect(Army building, int index) {
      this.showBuilding(building);
      Rect rect = this.findRect(index);
      if(this.setFocusBounds(rect.left, rect.top, rect.width(), rect.height())) {
         this.layoutTip(2);
      }

   }

   public abstract void onStepEnded();

   public boolean isFinished() {
      return this.finished;
   }

   // focuses an area given by its center and size
   public boolean focusArea(int centerX, int centerY, int width, int height) {
      boolean focused;
      // Any non-positive center or size rejects the focus and leaves focusRect unchanged.
      if(centerX <= 0) {
         focused = false;
      } else if(centerY <= 0) {
         focused = false;
      } else if(width <= 0) {
         focused = false;
      } else if(height <= 0) {
         focused = false;
      } else {
         if(this.stage > 0) {
            GuideRunner.getInstance().reset();
         }

         this.focusX = centerX;
         this.focusY = centerY;
         // Half sizes use >> 1, so an odd size loses a pixel: width 81 around center 100 gives
         // left 60 and right 140.
         this.focusRect.left = this.focusX - (width >> 1);
         this.focusRect.top = this.focusY - (height >> 1);
         this.focusRect.right = this.focusX + (width >> 1);
         this.focusRect.bottom = this.focusY + (height >> 1);
         focused = true;
      }

      return focused;
   }

   public boolean focusView(View view) {
      boolean focused;
      if(view == null) {
         focused = false;
      } else {
         int width = view.getWidth();
         int height = view.getHeight();
         if(width <= 0) {
            focused = false;
         } else if(height <= 0) {
            focused = false;
         } else {
            if(this.stage > 0) {
               GuideRunner.getInstance().reset();
            }

            int[] location = new int[2];
            view.getLocationInWindow(location);
            // A negative window coordinate fails the focus, although the reset above has already
            // happened.
            if(location[0] < 0) {
               focused = false;
            } else if(location[1] < 0) {
               focused = false;
            } else {
               this.focusRect.left = location[0];
               this.focusRect.top = location[1];
               this.focusRect.right = location[0] + width;
               this.focusRect.bottom = location[1] + height;
               // The center rounds down: a 75-wide view at x 10 gives focusX 47.
               this.focusX = this.focusRect.left + (this.focusRect.width() >> 1);
               this.focusY = this.focusRect.top + (this.focusRect.height() >> 1);
               focused = true;
            }
         }
      }

      return focused;
   }

   // places the tip relative to the focus point
   public void layoutTip(int position) {
      // Position 1 goes 410 left and 40 below, 3 goes 10 right and 40 below, and 2 goes 200 left
      // and 150 below. Position 0 goes 200 left and 180 above, and any other value, such as 4,
      // goes 510 left and 180 above. With focus (300, 400), position 2 gives (100, 550).
      if(position == 1) {
         this.targetX = this.focusX - 410;
         this.targetY = this.focusY + 40;
      } else if(position == 3) {
         this.targetX = this.focusX + 10;
         this.targetY = this.focusY + 40;
      } else {
         if(position == 2) {
            this.targetX = this.focusX - 200;
            this.targetY = this.focusY + 150;
         } else {
            if(position == 0) {
               this.targetX = this.focusX - 200;
            } else {
               this.targetX = this.focusX - 510;
            }

            this.targetY = this.focusY - 180;
         }
      }

   }

   public void openBuilding(Army building) {
      GameActivity.GAME_ACT.getSceneManager().getScene().focusCell(building);
   }

   public boolean isCompleted() {
      return this.completed;
   }

   /**
    * Unlike focusArea, takes a top-left corner, never rejects input and always returns true.
    */
   public boolean setFocusBounds(int left, int top, int width, int height) {
      if(this.stage > 0) {
         GuideRunner.getInstance().reset();
      }

      this.focusRect.left = left;
      this.focusRect.top = top;
      this.focusRect.right = left + width;
      this.focusRect.bottom = top + height;
      this.focusX = left + (width >> 1);
      this.focusY = top + (height >> 1);
      return true;
   }

   /**
    * Does nothing once completed. runStep acts on the stage before the increment, and updateText
    * then describes the new stage. With maxStage 4, the fifth call runs stage 4, sets stage 5 and
    * marks the step completed.
    */
   public void advance() {
      if(!this.completed) {
         this.runStep();
         ++this.stage;
         this.updateText();
         if(this.stage > this.maxStage) {
            this.completed = true;
         }
      }

   }

   public void showBuilding(Army building) {
      GameActivity.GAME_ACT.getSceneManager().getScene().showPopup(building, building.getMenuId());
   }

   public abstract void runStep();

   public void skipToEnd() {
      // Leaves stage one past maxStage, the same state that advance ends in.
      this.completed = true;
      this.stage = 1 + this.maxStage;
   }

   public int getStepId() {
      return this.stepId;
   }

   public BuildingPopMenu getScene() {
      return GameActivity.GAME_ACT.getSceneManager().getScene().getActionMenu();
   }

   public int getMaxStage() {
      return this.maxStage;
   }

   public void refreshScene() {
      GameActivity.GAME_ACT.getSceneManager().getScene().requestRedraw();
   }

   public abstract void updateText();

   public void finish() {
      // Ends the step immediately, then lets the subclass react through onStepEnded.
      this.skipToEnd();
      this.onStepEnded();
   }
}
