/*
 * Maps server task events to guide steps and builds those steps. register requests list 10001, and
 * onCmmandFinished starts the first type-0 task that tryStartStep accepts. listenForLoadingEnd
 * either follows a pending ReinforceStep with step 4 or requests list 10006. Each task from that
 * list goes through handleEvent to startForEvent, and an empty list starts step 32 instead.
 * createStep turns an id into a GuideStep, or null when GuideRunner blocks the id, a needed cell
 * is missing or, for some ids, the build queue is busy.
 */
package game.guide;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.activity.TaskItem;
import app.command.activity.TaskListCommand;
import app.command.activity.TaskListData;
import game.protocol.tech.TechItem;
import game.protocol.tech.TechListPacket;
import app.battle.line.Army;
import alert.AlertManager;
import app.building.panel.BuildQueueManager;
import app.mainui.MainUi;
import com.belleria.war2victory.activity.GameActivity;

import java.util.ArrayList;
import java.util.Vector;

public final class GuideManager implements CommandListener {
   /**
    * Singleton, created on the first getInstance call.
    */
   public static GuideManager instance;
   /**
    * Set through setCurrentStep when CommandFinishListener starts step 13; listenForLoadingEnd
    * reads it and clears it once it has started step 4.
    */
   public GuideStep currentStep;

   /**
    * Delegates to the build queue; several createStep cases refuse to build a step while it
    * reports busy.
    */
   public final boolean isBusy() {
      return BuildQueueManager.getInstance().isBusy();
   }

   /**
    * Acts only on pending tasks (status 0) and returns true when the id is recognised; any other
    * status or an unknown id returns false with no side effects. A true result means only that the
    * id matched, since createStep may decline and yield null. Id 95 passes false as startStep's
    * second argument, while every other stepping branch passes true.
    */
   public final boolean startForEvent(TaskItem event) {
      boolean handled;
      if(event.status != 0) {
         handled = false;
      } else {
         int eventId = event.id;
         if(eventId == 7) {
            GuideRunner.getInstance().startStep(this.createStep(1), true);
            handled = true;
         } else if(eventId == 8) {
            GuideRunner.getInstance().startStep(this.createStep(3), true);
            handled = true;
         } else if(eventId == 105) {
            GuideRunner.getInstance().startStep(this.createStep(7), true);
            handled = true;
         } else if(eventId == 20) {
            GuideRunner.getInstance().startStep(this.createStep(2), true);
            handled = true;
         } else if(eventId == 21) {
            GuideRunner.getInstance().startStep(this.createStep(39), true);
            handled = true;
         } else if(eventId == 22) {
            GuideRunner.getInstance().startStep(this.createStep(40), true);
            handled = true;
         } else if(eventId == 6022) {
            GuideRunner.getInstance().startStep(this.createStep(23), true);
            handled = true;
         } else if(eventId == 90) {
            GuideRunner.getInstance().startStep(this.createStep(8), true);
            handled = true;
         } else if(eventId == 89) {
            GuideRunner.getInstance().startStep(this.createStep(9), true);
            handled = true;
         } else if(eventId == 32) {
            // The loading indicator shown here is hidden by CommandFinishListener when the 8005
            // reply arrives, and that listener picks the step.
            GameActivity.GAME_ACT.showLoading();
            GameProtocolUtil.getInstance().sendRequest(new CommandFinishListener(this), new int[]{8005});
            handled = true;
         } else if(eventId == 6023) {
            GuideRunner.getInstance().startStep(this.createStep(27), true);
            handled = true;
         } else if(eventId == 95) {
            GuideRunner.getInstance().startStep(this.createStep(26), false);
            handled = true;
         } else {
            handled = false;
         }
      }

      return handled;
   }

   /**
    * Handles the 10001 tasks, where ids 72, 51 and 139 map to steps 15, 5 and 20. Unlike
    * startForEvent, it returns true only when createStep produced a non-null step, so the caller
    * can stop at the first task that actually started a guide.
    */
   public final boolean tryStartStep(TaskItem event) {
      boolean started;
      GuideStep step;
      if(event.status != 0) {
         started = false;
      } else {
         int eventId = event.id;
         if(eventId != 72) {
            if(eventId != 51) {
               if(eventId == 139) {
                  step = this.createStep(20);
                  if(step == null) {
                     started = false;
                  } else {
                     GuideRunner.getInstance().startStep(step, true);
                     started = true;
                  }
               } else {
                  started = false;
               }
            } else {
               step = this.createStep(5);
               if(step == null) {
                  started = false;
               } else {
                  GuideRunner.getInstance().startStep(step, true);
                  started = true;
               }
            }
         } else {
            step = this.createStep(15);
            if(step == null) {
               started = false;
            } else {
               GuideRunner.getInstance().startStep(step, true);
               started = true;
            }
         }
      }

      return started;
   }

   /**
    * Creates the instance on the first call, without locking.
    */
   public static GuideManager getInstance() {
      if(instance == null) {
         instance = new GuideManager();
      }

      return instance;
   }

   /**
    * Status 1 only shows the task tip; every other status goes to startForEvent, which itself
    * ignores anything but 0.
    */
   public void handleEvent(TaskItem event) {
      if(event.status == 1) {
         MainUi.getInstance().showTaskTip();
      } else {
         this.startForEvent(event);
      }
   }

   public void listenForLoadingEnd() {
      // Nothing happens while GuideRunner is locked.
      if(!GuideRunner.isGuiding()) {
         // A pending step 13 (ReinforceStep) is followed by step 4 once no loading or alert is
         // showing. currentStep is then cleared, so this fires once.
         if(this.currentStep instanceof ReinforceStep && !GameActivity.GAME_ACT.loadingVisible() && !AlertManager.isShowing()) {
            // createStep can return null here if step 4 is blocked, the queue is busy or cell (1,
            // 1) is missing.
            this.currentStep = getInstance().createStep(4);
            GuideRunner.getInstance().startStep(this.currentStep, true);
            this.currentStep = null;
            return;
         }

         // The reply to 10006 arrives in onCmmandFinished.
         GameProtocolUtil.getInstance().sendRequest(this, new int[]{10006});
      }

   }

   @Override
   public void onCmmandFinished(BaseCommand command) {
      // Handles replies to both requests this class sends, 10001 from register and 10006 from
      // listenForLoadingEnd, and ignores any other id. The data is read from the protocol object
      // that createProtocol returns for that id, not from the command argument.
      if(command.commandId != 10001) {
         if(command.commandId == 10006) {
            TaskListData resultPacket = (TaskListData)GameProtocolUtil.getInstance().createProtocol(10006);
            ArrayList<TaskItem> events = resultPacket.tasks;
            int size = events.size();
            // Each non-null task goes to handleEvent in list order; unlike the 10001 branch, the
            // loop does not stop after a step starts.
            if(size > 0) {
               for(int index = 0; index < size; ++index) {
                  TaskItem event = events.get(index);
                  if(event != null) {
                     this.handleEvent(event);
                  }
               }
            } else {
               // An empty list removes the task tip and starts step 32 with false as the second
               // argument.
               MainUi.getInstance().removeTaskTip();
               GuideRunner.getInstance().startStep(getInstance().createStep(32), false);
            }
         }
      } else {
         TaskListCommand listPacket = (TaskListCommand)GameProtocolUtil.getInstance().createProtocol(10001);
         // Only the type-0 task list is scanned; a missing entry leaves nothing to do.
         ArrayList<TaskItem> events = listPacket.tasksByType.get(Byte.valueOf((byte)0).byteValue());
         if(events != null) {
            int size = events.size();
            int index = 0;

            TaskItem event;
            while(index < size) {
               event = events.get(index);
               // Stops at the first task that started a step, so at most one guide starts from
               // this list.
               if(event != null && this.tryStartStep(event)) {
                  break;
               }

               ++index;
            }
         }
      }

   }

   public void register() {
      // Sets task type 0 on the 10001 protocol object before the request is sent; the reply
      // returns to onCmmandFinished.
      TaskListCommand listPacket = (TaskListCommand)GameProtocolUtil.getInstance().createProtocol(10001);
      listPacket.taskType = (byte)0;
      GameProtocolUtil.getInstance().sendRequest(this, new int[]{10001});
   }

   /**
    * Returns null for an id that GuideRunner blocks and for ids with no case: 6, 10–12, 14, 16–18,
    * 25, 33, 34, 36–38 and anything outside 1–43. Building steps also return null when their cell
    * is missing. Ids 1–4, 21, 23, 39 and 40 also return null while the build queue is busy, and 7,
    * 8, 9 and 24 need only their cell.
    */
   public GuideStep createStep(int stepId) {
      boolean blocked = GuideRunner.isBlocked(stepId);
      // Stays null so the ternaries below can fall back to it.
      GuideStep step = null;
      if(blocked) {
         return null;
      }

      Army building;
      switch(stepId) {
      case 1:
         building = GameActivity.GAME_ACT.getSceneManager().getScene().findCell(0, 0);
         return !this.isBusy() && building != null ? new CityNameStep(stepId, building) : step;
      case 2:
         // Ids 2, 39 and 40 look up cell (0, 0) in the city view; the other building steps use the
         // scene.
         building = GameActivity.GAME_ACT.getSceneManager().getCityView().findCell(0, 0);
         return !this.isBusy() && building != null ? new MapStep(stepId, building) : step;
      case 3:
         building = GameActivity.GAME_ACT.getSceneManager().getScene().findCell(2, 1);
         return !this.isBusy() && building != null ? new TroopStep(stepId, building) : step;
      case 4:
         building = GameActivity.GAME_ACT.getSceneManager().getScene().findCell(1, 1);
         return !this.isBusy() && building != null ? new StratagemStep(stepId, building) : step;
      case 5: {
         TechListPacket techPacket = (TechListPacket)GameProtocolUtil.getInstance().createProtocol(4001);
         // the step is only offered while no tech of category 1 exists
         boolean hasTech = false;
         // With a tech count of zero the list is not read, so the step can still be offered.
         if(techPacket.techCount > 0) {
            Vector<TechItem> techs = techPacket.techs;
            int size = techs.size();
            for(int index = 0; index < size; ++index) {
               if(techs.get(index).category == 1) {
                  hasTech = true;
                  break;
               }
            }
         }

         // Step 5 needs cell (8, 3) but, unlike ids 1–4, does not check the build queue.
         if(!hasTech) {
            building = GameActivity.GAME_ACT.getSceneManager().getScene().findCell(8, 3);
            if(building != null) {
               step = new ResearchStep(stepId, building);
            }
         }

         return step;
      }
      case 7:
         building = GameActivity.GAME_ACT.getSceneManager().getScene().findCell(14, 4);
         return building != null ? new ResourceStep(stepId, building) : step;
      case 8:
         building = GameActivity.GAME_ACT.getSceneManager().getScene().findCell(10, 3);
         return building != null ? new CityDefenseStep(stepId, building) : step;
      case 9:
         building = GameActivity.GAME_ACT.getSceneManager().getScene().findCell(9, 3);
         return building != null ? new HeroStep(stepId, building) : step;
      case 13:
         // Ids with no building argument, like this one, skip both the cell check and the busy
         // check.
         return new ReinforceStep(stepId);
      case 15:
         return new IntelListStep(stepId);
      case 19:
         return new TipStep(stepId);
      case 20:
         return new TechLevelStep(stepId);
      case 21:
         building = GameActivity.GAME_ACT.getSceneManager().getScene().findCell(0, 0);
         return !this.isBusy() && building != null ? new MarchStep(stepId, building) : step;
      case 22:
         return new ShopStep(stepId);
      case 23:
         building = GameActivity.GAME_ACT.getSceneManager().getScene().findCell(10, 3);
         return !this.isBusy() && building != null ? new MilitaryMoveStep(stepId, building) : step;
      case 24:
         building = GameActivity.GAME_ACT.getSceneManager().getScene().findCell(10, 2);
         return building != null ? new ViewNavigationStep(stepId, building) : step;
      case 26:
         return new RecallOptionsStep(stepId);
      case 27:
         return new ItemDetailStep(stepId);
      case 28:
         return new ArmyCommandResultStep(stepId);
      case 29:
         return new MailDetailStep(stepId);
      case 30:
         return new SettingsStep(stepId);
      case 31:
         return new AllianceStep(stepId);
      case 32:
         return new ArmyDetailStep(stepId);
      case 35:
         return new BattleReportStep(stepId);
      case 39:
         building = GameActivity.GAME_ACT.getSceneManager().getCityView().findCell(0, 0);
         return !this.isBusy() && building != null ? new LoginStep(stepId, building) : step;
      case 40:
         building = GameActivity.GAME_ACT.getSceneManager().getCityView().findCell(0, 0);
         return !this.isBusy() && building != null ? new ArmyEntryStep(stepId, building) : step;
      case 41:
         return new BattleFieldStep(stepId);
      case 42:
         return new GuildStep(stepId);
      case 43:
         return new TutorialStep(stepId);
      default:
         return null;
      }
   }

   /**
    * Static accessor used by CommandFinishListener; it returns the stored step so the call can be
    * chained.
    */
   public static GuideStep setCurrentStep(GuideManager manager, GuideStep step) {
      manager.currentStep = step;
      return step;
   }

   /**
    * Static wrapper over isBusy, used by CommandFinishListener.
    */
   public static boolean isBusyStatic(GuideManager manager) {
      return manager.isBusy();
   }
}
