/*
 * Opens the training dialog for the city's best army of a given field type. execute picks the army
 * with findTargetArmy; if none is found it shows a toast chosen by fieldType, otherwise it shows
 * loading and requests army data 3006 for that army's task id. When the request finishes,
 * onCmmandFinished looks up armyId in the returned id list and opens ArmyTrainingDialog with the
 * matching state, or hides loading and shows a toast if the id is absent.
 */
package app.march.action;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.layout.view.AnimToast;
import com.belleria.war2victorylib.R;

import app.game.core.module.army.ArmyUtils;
import app.battle.line.Army;
import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.army.ArmyListRequest;
import app.factory.view.ArmyTrainingDialog;
import app.factory.view.TrainingQueueDialog;
import app.mainui.MainUi;
import app.game.message.ToggleSettings;
import app.ui.window.BaseWindow;

import java.util.ArrayList;

/**
 * 集结命令
 */
public class GatherCommand extends CommandBase {

	public BaseWindow listener;
	public int armyId;
	public int fieldType;
	public Army army;

	public GatherCommand(int armyId, int fieldType, BaseWindow listener) {
		this.armyId = armyId;
		this.fieldType = fieldType;
		this.listener = listener;
	}

	@Override
	public void execute() {
		army = findTargetArmy();
		// 找不到目标部队
		if (army == null) {
			AnimToast toast = MainUi.getInstance().animToast;
			switch (fieldType) {
			case 14:
				toast.show(R.string.nv01s233);
				break;
			case 7:
				toast.show(R.string.nv01s234);
				break;
			default:
				toast.show(R.string.S50136);
				break;
			}
		} else {
			activity.showLoading();
			ArmyListRequest request = (ArmyListRequest) GameProtocolUtil.getInstance().createProtocol(3006);
			request.requestArmy(army.task.id);// 请求部队信息
			GameProtocolUtil.getInstance().sendRequest(this, new int[] { 3006 });
		}

	}

	/**
	 * 从城市部队中查找类型匹配且等级最高的部队, 找不到则返回空
	 */
	public final Army findTargetArmy() {
		if (fieldType != 14 && fieldType != 7)
			return null;// 只处理类型7和14

		Army[] cityArmies = GameActivity.GAME_ACT.getSceneManager().getScene().cells;
		Army tmpArmy = null;
		// Scans exactly the first 35 cells, so the scene must hold at least 35; for field type 14,
		// task type 25 also counts. The strict comparison keeps the first of equal levels: levels
		// 3, 5, 5 pick the first level-5 army.
		for (int i = 0; i < 35; i++) {
			if (cityArmies[i].task.type == fieldType || (fieldType == 14 && cityArmies[i].task.type == 25)) {
				if (tmpArmy == null || tmpArmy.task.level < cityArmies[i].task.level) {// 选择等级最高的部队
					tmpArmy = cityArmies[i];
				}
			}

		}

		return tmpArmy;
	}

	@Override
	public void onCmmandFinished(BaseCommand targetCommand) {

		// The dialog needs armyId to be present in armyIds. states must line up with armyIds by
		// index, since states.get(index) relies on that.
		ArmyListRequest request = (ArmyListRequest) GameProtocolUtil.getInstance().createProtocol(3006);
		int index = request.armyIds.indexOf(armyId);

		ArrayList<ToggleSettings> states = ArmyUtils.getStates(army);
		if (index >= 0) {
			TrainingQueueDialog dialog = new TrainingQueueDialog(null, army);
			ArmyTrainingDialog armyDialog = new ArmyTrainingDialog(dialog, army, states.get(index), request.getArmyInfo(armyId));
			windowManager.showWindow(armyDialog);
			activity.hidenLoading();
		} else {

			activity.hidenLoading();
			MainUi.getInstance().animToast.show(R.string.S50136);
		}

	}

}
