/*
 * Keeps one guide session on the main thread. startStep installs a step and posts this runner to a
 * main-looper handler, and run posts itself again every 200 ms until the step completes, ends or
 * is replaced. The mask and tip views are looked up once, on the first step, and then reused.
 * doneSteps collects the ids of completed steps, both in startStep and in end, and isBlocked reads
 * it; only end clears currentStep and removes pending ticks.
 */
package game.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.game.newbieguide.NewbieGuideMaskView;
import com.belleria.war2victorylib.R;

import java.util.HashSet;

/**
 * Runs one guide step at a time over the guide mask of layout_game_main. Every tick asks the step
 * whether its target is ready (checkCondition returns the stage once its focus is set, 0 while it
 * waits); a ready step gets the screen dimmed around its focus rect and its title and text shown
 * at its tip position. Next advances the step, close ends it, and a completed step is not offered
 * again in this run of the game.
 */
public class GuideRunner implements Runnable {
   /**
    * getInstance creates it lazily; isGuiding and isBlocked read it without creating it, so they
    * report false until the first getInstance.
    */
   public static GuideRunner instance;
   /** Ticks between two condition checks. */
   public static final long TICK = 200L;
   /**
    * Ticks posted here run on the main thread, where the guide views can be changed.
    */
   public final Handler handler = new Handler(Looper.getMainLooper());
   /**
    * Ids are only ever added, never removed.
    */
   public final HashSet<Integer> doneSteps = new HashSet<Integer>();
   public GuideStep currentStep;
   /** Id of the step the last Next click acted on. */
   public int stepId;
   /** True dims everything but the focus rect; false shows the tip alone. */
   public boolean modal;
   public NewbieGuideMaskView maskView;
   public View tipView;
   public TextView titleView;
   public TextView descView;

   public static GuideRunner getInstance() {
      if(instance == null) {
         instance = new GuideRunner();
      }
      return instance;
   }

   /**
    * True while a step is running, whether or not its tip is on screen.
    */
   public static boolean isGuiding() {
      return instance != null && instance.currentStep != null;
   }

   public static boolean isBlocked(int stepId) {
      return instance != null && instance.doneSteps.contains(stepId);
   }

   public static GuideStep getCurrentStep(GuideRunner manager) {
      return manager.currentStep;
   }

   public static void startGuide(GuideRunner manager) {
      manager.checkGuide();
   }

   public static void setStepId(GuideRunner manager, int stepId) {
      manager.stepId = stepId;
   }

   /**
    * Hides the tip until the next tick has placed the focus of the new stage.
    */
   public static void advanceStep(GuideRunner manager) {
      manager.reset();
   }

   /**
    * Asks the server's task list for the next guide step, unless one is running.
    */
   public void checkGuide() {
      if(!isGuiding()) {
         GuideManager.getInstance().register();
      }
   }

   /**
    * A null step, or a step whose id is already running, is ignored; any other step takes over
    * from the running one. A step with stages enters stage 1 at once; a step without stages shows
    * its text until Next or close.
    */
   public void startStep(GuideStep step, boolean modal) {
      // Steps are compared by id, not by instance, so a new object for the step already running
      // does not restart it.
      if(step == null || currentStep != null && currentStep.getStepId() == step.getStepId()) {
         return;
      }
      // a step with nothing left to show is only recorded as done
      if(step.isCompleted()) {
         // The step is recorded, but nothing is ended, so any running step keeps going.
         doneSteps.add(step.getStepId());
         return;
      }
      // Ends the previous step first; if it had completed, its id is recorded too.
      end();
      // The views are found and the buttons wired only once; later steps reuse them.
      if(maskView == null) {
         maskView = (NewbieGuideMaskView)GameActivity.GAME_ACT.findViewById(R.id.guide_mask);
         tipView = maskView.findViewById(R.id.guide_tip);
         titleView = (TextView)maskView.findViewById(R.id.guide_title);
         descView = (TextView)maskView.findViewById(R.id.guide_desc);
         maskView.findViewById(R.id.guide_next).setOnClickListener(new NextClickListener(this));
         maskView.findViewById(R.id.guide_close).setOnClickListener(new CloseClickListener(this));
      }
      this.currentStep = step;
      this.modal = modal;
      if(step.getMaxStage() > 0) {
         step.advance();
      }
      // Hides any focus left from the previous step; a tick then shows the new one once it is
      // ready.
      reset();
      maskView.setVisibility(View.VISIBLE);
      maskView.bringToFront();
      // Removing any pending tick before posting keeps a single tick chain running.
      handler.removeCallbacks(this);
      // The first check runs on a later turn of the main loop, not inside this call.
      handler.post(this);
   }

   /**
    * Clears the shown focus and tip; the next tick lays them out again.
    */
   public void reset() {
      if(maskView != null) {
         maskView.setMaskVisible(false);
         tipView.setVisibility(View.INVISIBLE);
      }
   }

   @Override
   public void run() {
      GuideStep step = currentStep;
      if(step == null) {
         return;
      }
      // A step that has completed by the time of a tick ends the session.
      if(step.isCompleted()) {
         end();
         return;
      }
      // A result of 0 means not ready yet: the tip stays hidden, but the ticks keep coming.
      int ready = step.checkCondition();
      // a step that started another one from checkCondition has handed the ticks on
      if(currentStep != step) {
         // Returns without posting again, which ends this tick chain; the startStep that replaced
         // the step has already posted its own.
         return;
      }
      // A step without stages is shown on every tick, whatever checkCondition returned.
      if(ready > 0 || step.getMaxStage() == 0) {
         show(step);
      }
      // Posted again after every check, ready or not, until end removes it.
      handler.postDelayed(this, TICK);
   }

   public final void show(GuideStep step) {
      // Only a modal step cuts a hole at the focus rect; for a non-modal step the mask stays
      // hidden.
      if(modal) {
         maskView.setHoleBounds(step.focusRect.left, step.focusRect.top, step.focusRect.right, step.focusRect.bottom);
      }
      maskView.setMaskVisible(modal);
      setText(titleView, step.titleRes);
      setText(descView, step.descRes);
      // The tip keeps its width, fits its height to the text and is placed at the target with
      // negative coordinates clamped to 0: a target at -30, 120 puts it at 0, 120.
      tipView.setLayoutParams(new AbsoluteLayout.LayoutParams(tipView.getLayoutParams().width,
            AbsoluteLayout.LayoutParams.WRAP_CONTENT, Math.max(0, step.targetX), Math.max(0, step.targetY)));
      tipView.setVisibility(View.VISIBLE);
   }

   public static void setText(TextView view, int resId) {
      // An id of 0 or less clears the text, so a step without a title shows an empty title line.
      if(resId > 0) {
         view.setText(resId);
      } else {
         view.setText("");
      }
   }

   /**
    * Ends the current step and takes the guide off the screen.
    */
   public void close() {
      if(currentStep != null) {
         // finish runs before end checks isCompleted, so whatever finish changes decides whether
         // the id is recorded.
         currentStep.finish();
         end();
      }
   }

   /**
    * Ends the guide; a step that is not completed may be offered again later.
    */
   public void stop() {
      end();
   }

   public final void end() {
      // Removes the pending tick first, so run cannot show the step again after this.
      handler.removeCallbacks(this);
      // Only a completed step is recorded; an unfinished one can still be started again by
      // startStep.
      if(currentStep != null && currentStep.isCompleted()) {
         doneSteps.add(currentStep.getStepId());
      }
      currentStep = null;
      // maskView stays null until the first startStep, so ending before then changes no view.
      if(maskView != null) {
         reset();
         maskView.setVisibility(View.GONE);
      }
   }
}
