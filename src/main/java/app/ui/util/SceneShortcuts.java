/*
 * Routes shortcut requests to game scenes and dialogs through the static GameActivity.GAME_ACT
 * instance and its scene and window managers. Slot shortcuts look up an Army by slot index in the
 * military scene or the city view. They then check its BuildTask fields and either close the
 * current window and call execute(0), or show a formatted toast naming the slot's item. Dialog
 * shortcuts either start a task directly or first gate it on canOpenUnitSlot for a fixed index.
 * Scene shortcuts close the current window and enter a scene only when its type differs from the
 * current one.
 */
package app.ui.util;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.command.GameDataStore;
import app.command.build.BuildTask;
import app.menu.actions.tasks.DualReadyTask;
import app.game.item.ItemSelectHandler;
import game.command.ItemUseCommand;
import app.troop.task.TroopOpenTask;
import app.troop.task.TroopTrainTask;
import app.battle.line.Army;
import app.battle.line.BaseMapView;
import app.battle.line.CityView;
import app.battle.line.MapBackground;
import app.battle.line.MapView;
import app.mainui.MainUi;
import app.menu.actions.tasks.ItemSyncTask;
import app.city.rule.task.OpenCityTask;
import app.game.core.logic.ui.movecity.task.MoveCityTask;
import app.torvanor.rank.RankLauncher;

public class SceneShortcuts {

	/**
	 * Passes the fixed index 14 to openUnitSlot; handleUnitSlotClick places that index in its
	 * military-scene group.
	 */
	public static void openFirstUnitSlot() {
		int unitSlotIndex = 14;  
		openUnitSlot(unitSlotIndex);
	}
	/**
	 * Looks up the slot in the military scene and switches to that scene if another is showing. It
	 * opens the slot when the task state is 0 or the task has pending work; unlike
	 * handleUnitSlotClick, pending work here opens the slot instead of showing a toast. A missing
	 * Army gives the nv01s580 toast and any other state gives the nv01s582 toast, both formatted
	 * with the item name for the index.
	 */
	public static void openUnitSlot(int unitSlotIndex) {
	      MapBackground scene = GameActivity.GAME_ACT.getSceneManager().getScene();
	        // The lookup runs on the scene object from the scene manager, so its result does not
	        // depend on which scene is current; the switch below only changes what is shown.
	        Army structure = scene.findCell(unitSlotIndex, 5);
	        if (GameActivity.GAME_ACT.getCurrScene().getType() != scene.getType()) {
	            GameActivity.GAME_ACT.enterMilitary();
	        }

	        if (structure != null) {
	            BuildTask structStatus = structure.task;
	            if (structStatus.state == 0 || structStatus.pending > 0) {
	            	GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
	                structure.execute(0);
	            } else {
	            	String errorMsg=String.format(GameActivity.GAME_ACT.getString(R.string.nv01s582), GameDataStore.getItemName(unitSlotIndex));
	            	MainUi.getInstance().animToast.show(errorMsg);
	            }
	        } else {
            	String errorMsg=String.format(GameActivity.GAME_ACT.getString(R.string.nv01s580), GameDataStore.getItemName(unitSlotIndex));
	            MainUi.getInstance().animToast.show(errorMsg);
	        }
	}
	
	/**
	 * Checks without switching scenes or opening anything, and returns true only for task state 0.
	 * Pending work returns false silently, while a missing Army or any other state returns false
	 * after a toast. Callers therefore do not report failure themselves.
	 */
	public static boolean canOpenUnitSlot(BaseMapView scene,int unitSlotIndex) {
	        Army structure = scene.findCell(unitSlotIndex, 5);
	        if (structure != null) {
	            BuildTask structStatus = structure.task;
	            if (structStatus.state == 0) {
	                return true;
	            } else if (structStatus.pending > 0) {
	            	return false;
	            } else {
	            	String errorMsg=String.format(GameActivity.GAME_ACT.getString(R.string.nv01s582), GameDataStore.getItemName(unitSlotIndex));
	            	MainUi.getInstance().animToast.show(errorMsg);
	            }
	        } else {
            	String errorMsg=String.format(GameActivity.GAME_ACT.getString(R.string.nv01s580), GameDataStore.getItemName(unitSlotIndex));
	            MainUi.getInstance().animToast.show(errorMsg);
	        }
	        return false;
	}

	/**
	 * Passes the fixed index 7, which is also in the military-scene group of handleUnitSlotClick.
	 */
	public static void openSecondUnitSlot() {
	      int unitSlotIndex = 7;
	      openUnitSlot(unitSlotIndex);
	}
	/**
	 * Chooses the scene by index: 0 to 2 and 7 to 21 use the military scene, 3 to 6 use the city
	 * view, and any other value, including a negative one, only shows the S09682 toast. For
	 * example, index 4 enters the resource zone scene if needed and then looks up slot 4 in the
	 * city view.
	 */
	public static void handleUnitSlotClick(int unitSlotIndex) {
		   switch(unitSlotIndex) {
		   		case 0:
		   		case 1:
		   		case 2:
		   		case 7:
		   		case 8:
		   		case 9:
		   		case 10:
		   		case 11:
		   		case 12:
		   		case 13:
		   		case 14:
		   		case 15:
		   		case 16:
		   		case 17:
		   		case 18:
		   		case 19:
		   		case 20:
		   		case 21: {
		   			// slots in the military scene
		   			MapBackground scene = GameActivity.GAME_ACT.getSceneManager().getScene();
		   			if (GameActivity.GAME_ACT.getCurrScene().getType() != scene.getType()) {
		   				GameActivity.GAME_ACT.enterMilitary();
		   			}
		   			// The scene switch happens before this lookup, the reverse of the order in
		   			// openUnitSlot; both use the same scene object from the manager.
		   			Army structure = scene.findCell(unitSlotIndex, 5);
		   			if (structure != null) {
		   				BuildTask structStatus = structure.task;
		   				// Only state 0 opens the slot. Pending work gets its own nv01s581 toast,
		   				// which separates it from the nv01s582 case below.
		   				if (structStatus.state == 0) {
		   					GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
		   					structure.execute(0);
		   				} else if (structStatus.pending > 0) {
		   					String errorMsg=String.format(GameActivity.GAME_ACT.getString(R.string.nv01s581), GameDataStore.getItemName(unitSlotIndex));
		   					MainUi.getInstance().animToast.show(errorMsg);
		   				} else {
		   					String errorMsg=String.format(GameActivity.GAME_ACT.getString(R.string.nv01s582), GameDataStore.getItemName(unitSlotIndex));
		   					MainUi.getInstance().animToast.show(errorMsg);
		   				}
		   			} else {
		   				String errorMsg=String.format(GameActivity.GAME_ACT.getString(R.string.nv01s580), GameDataStore.getItemName(unitSlotIndex));
		   				MainUi.getInstance().animToast.show(errorMsg);
		   			}
		   			break;
		   		}
		   		case 3:
		   		case 4:
		   		case 5:
		   		case 6: {
		   			// slots in the resource zone scene
		   			CityView scene = GameActivity.GAME_ACT.getSceneManager().getCityView();
		   			if (GameActivity.GAME_ACT.getCurrScene().getType() != scene.getType()) {
		   				GameActivity.GAME_ACT.enterReszoneScene();
		   			}
		   			// Uses the same slot index and the same constant 5 as the military branch, but
		   			// queries the city view instead.
		   			Army structure = scene.findCell(unitSlotIndex, 5);
		   			if (structure != null) {
		   				BuildTask structStatus = structure.task;
		   				if (structStatus.state == 0) {
		   					GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
		   					structure.execute(0);
		   				} else if (structStatus.pending > 0) {
		   					String errorMsg=String.format(GameActivity.GAME_ACT.getString(R.string.nv01s581), GameDataStore.getItemName(unitSlotIndex));
		   					MainUi.getInstance().animToast.show(errorMsg);
		   				} else {
		   					String errorMsg=String.format(GameActivity.GAME_ACT.getString(R.string.nv01s582), GameDataStore.getItemName(unitSlotIndex));
		   					MainUi.getInstance().animToast.show(errorMsg);
		   				}
		   			} else {
		   				String errorMsg=String.format(GameActivity.GAME_ACT.getString(R.string.nv01s580), GameDataStore.getItemName(unitSlotIndex));
		   				MainUi.getInstance().animToast.show(errorMsg);
		   			}
		   			break;
		   		}
		   default:
            	MainUi.getInstance().animToast.show(R.string.S09682);
		   }
	}


	
	/**
	 * Starts its task with no slot check and no window change, as do openMailDialog,
	 * openRankingDialog, openBarracksDialog and openMarketDialog.
	 */
	public static void openTrainingDialog() {
		new OpenCityTask().execute();
	}

	/**
	 * Passes keepType unchanged to ItemSelectHandler. The dialog starts only if canOpenUnitSlot
	 * accepts index 8 of the military scene, and the current window is closed first.
	 */
	public static void openRecruitDialog(int keepType) {
		MapBackground scene = GameActivity.GAME_ACT.getSceneManager().getScene();
		if(canOpenUnitSlot(scene, 8)){
			GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
			new ItemSelectHandler(null, keepType).execute();
		}
	}

	/**
	 * Gated on index 10 of the military scene; on failure canOpenUnitSlot has already shown any
	 * toast, so nothing else happens here.
	 */
	public static void openResearchDialog() {
		MapBackground scene = GameActivity.GAME_ACT.getSceneManager().getScene();
		if(canOpenUnitSlot(scene, 10)){
			GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
			new TroopTrainTask(0).execute();
		}
	}
	public static void openMailDialog() {
		new MoveCityTask().execute();
	}

	public static void openShopDialog() {
		MapBackground scene = GameActivity.GAME_ACT.getSceneManager().getScene();
		if(canOpenUnitSlot(scene, 13)){
			GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
			new ItemSyncTask(0).execute();
		}
	}

	/**
	 * Gated on index 9 like the other checked dialogs, but the current window stays open before
	 * TroopOpenTask starts.
	 */
	public static void openTechDialog() {
		MapBackground scene = GameActivity.GAME_ACT.getSceneManager().getScene();
		if(canOpenUnitSlot(scene, 9)){
			new TroopOpenTask().execute();
		}
	}
	
	public static void openRankingDialog() {
		new RankLauncher(0).execute();
	}

	public static void openBarracksDialog() {
		new ItemUseCommand(2).execute();
	}

	public static void openMarketDialog() { 
		new DualReadyTask(0, null).execute();
	}
	
	/**
	 * The window closes first, so it closes even when the map scene is already current. The type
	 * comparison keeps enterMapScene from running again for the scene already shown.
	 */
	public static void openMapScene(){
		GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
		MapView scene=GameActivity.GAME_ACT.getSceneManager().getMenuView();
        if (GameActivity.GAME_ACT.getCurrScene().getType() !=scene.getType()) {
        	GameActivity.GAME_ACT.enterMapScene();
        }
	}
	
	/**
	 * Follows the same pattern as openMapScene, using the military scene and enterMilitary.
	 */
	public static void openMilitaryScene(){
		GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
		MapBackground scene=GameActivity.GAME_ACT.getSceneManager().getScene();
        if (GameActivity.GAME_ACT.getCurrScene().getType() !=scene.getType()) {
        	GameActivity.GAME_ACT.enterMilitary();
        }
	}
	
	/**
	 * Follows the same pattern with the city view and enterReszoneScene, the pair that
	 * handleUnitSlotClick uses for indices 3 to 6.
	 */
	public static void openReszoneScene(){
		GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
		CityView scene=GameActivity.GAME_ACT.getSceneManager().getCityView();
        if (GameActivity.GAME_ACT.getCurrScene().getType() !=scene.getType()) {
        	GameActivity.GAME_ACT.enterReszoneScene();
        }
	}
}
