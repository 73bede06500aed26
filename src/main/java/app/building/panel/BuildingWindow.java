/*
 * Shows a building's construction or upgrade countdown and sends help, direct speed-up and item
 * speed-up requests to the server. Requests go out through GameProtocolUtil, and replies come back
 * to onCmmandFinished keyed by command id. Some replies start a follow-up request, such as 5047
 * then 1005, or 17010 then 8007. The per-second update refreshes the time text and progress bar,
 * switches to the normal hint once the remaining time drops to 300000, and closes the window once
 * the task is no longer running. The window also leaves the countdown controller whenever a
 * speed-up finishes the task.
 */
package app.building.panel;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.battle.line.Army;
import app.event.EventCodes;
import app.event.SecondClock;
import app.ui2.constants.IntelConstants;
import alert.AlertManager;
import app.ui.alert.HelpPanel;
import app.ui.alert.InfoAlert;
import app.mainui.MainUi;
import city.building.ui.CityCountdownController;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameDataStore;
import app.command.GameProtocolUtil;
import app.command.union.CancelTechRequest;
import app.command.buff.BuffData;
import app.command.buff.BuffDataList;
import app.command.buff.BuffUseRequest;
import app.command.build.BuildTask;
import app.command.build.SpeedUpRequest;
import app.ui.util.UiHelper;

import java.util.Observable;

/**
 * 通用建造面板，用于和服务器交互
 */
public class BuildingWindow extends HelpPanel implements CommandListener {
	public static final int[] MESSAGE_IDS = {R.string.S09927,
		R.string.S10852,
		R.string.S10856,
	};

	public final Army building;
	/**
	 * Holds the commandId of the previous finished reply; it is set at the end of every
	 * onCmmandFinished call so a later 1005 reply can tell it follows a help request.
	 */
	public int lastCommandId;
	/**
	 * Holds the buff id from the last onSpeedUp; the 8007 reply looks for this id in the refreshed
	 * list.
	 */
	public int targetId; // 最后一次使用的加速id
	/**
	 * Set together with building.busy in onSpeedUp; update hides the loading indicator once the
	 * building is no longer busy, then clears this flag.
	 */
	public boolean loadingPending = false; // 是否等待隐藏loading
	public String windowTag = "building window";
	public BuildingWindow(Army building) {
		super(building.task.name + " " + GameActivity.GAME_ACT.getString(R.string.S10001),
				building.task.remainingTime, building.task.totalTime, null);
		this.building = building;
	}

	@Override
	public void onHide() {
		// Stops the per-second ticks that drive update.
		SecondClock.getInstance().removeObserver(EventCodes.CODE_8);
		super.onHide();
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onSwitchOut() {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHelpClick() {
		// 联盟求助还是直接加速
		BuildTask task = building.task;
		// Above 300000 the button asks the alliance for help, and only if help has not been used
		// yet; otherwise a click does nothing. At or below it, the button sends a direct speed-up.
		if (task.remainingTime > 300000L) { // 联盟求助
			// 是否已经求助
			if (task.helpUsed == 0) {
				GameActivity.GAME_ACT.showLoading();
				CancelTechRequest request = (CancelTechRequest) GameProtocolUtil
						.getInstance().createProtocol(5047);
				request.setBuildingId(task.id);
				GameProtocolUtil.getInstance().sendRequest(this,
						new int[] { 5047 });
			}
		} else { // 直接加速
			// 发送加速请求
			SpeedUpRequest request = (SpeedUpRequest) GameProtocolUtil
					.getInstance().createProtocol(17013);
			request.setBuildId(task.id);
			GameProtocolUtil.getInstance().sendRequest(this,
					new int[] { 17013 });
			GameActivity.GAME_ACT.showLoading();
		}
	}

	@Override
	public void showUrgentHint() {
		iconView.setImageResource(R.drawable.alliance_help_icon);
		titleView.setText(R.string.nv01s174);
		contentTextView.setText(R.string.nv01s175);
		// The help button can be pressed only while the task has not asked for help yet.
		helpButton.setEnabled(building.task.helpUsed == 0);
		helpButton.setBackgroundResource(R.drawable.button_selector_use);
	}

	@Override
	public void showNormalHint() {
		iconView.setImageResource(R.drawable.free_icon);
		titleView.setText(R.string.nv01s176);
		contentTextView.setText(R.string.nv01s177);
		// The normal hint always enables the button because a direct speed-up has no use limit
		// here.
		helpButton.setEnabled(true);
		helpButton.setBackgroundResource(R.drawable.button_selector_free_help);
	}

	@Override
	public void onSpeedUp(BuffData buff, int position, boolean isBuy) {
		GameActivity.GAME_ACT.showLoading();
		// busy is cleared elsewhere; update watches it through loadingPending to hide the loading
		// indicator.
		building.busy = true;
		loadingPending = true;
		BuffUseRequest req = (BuffUseRequest) GameProtocolUtil.getInstance()
				.createProtocol(17010);
		req.setParams(buff.id, building.task.id);
		targetId = buff.id;
		GameProtocolUtil.getInstance().sendRequest(this,
				new int[] { 17010 });
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 1005: {
			// Only a 1005 reply that follows a 5047 reply shows the help toast; other 1005 replies
			// are ignored.
			if (lastCommandId == 5047) {
				MainUi.getInstance().animToast.show(R.string.nv01s610);
				GameActivity.GAME_ACT.hidenLoading();
			}
			break;
		}
		case 5047: { // 求助处理
			// 求助成功
			if (command.resultCode != 2) {
				// 更新求助状态
				building.task.helpUsed = 1;
				this.helpButton.setEnabled(false);
				GameProtocolUtil.getInstance().sendRequest(this,
						new int[] { 1005 });
			} else {
				AlertManager.show(GameActivity.GAME_ACT,
						new InfoAlert(GameActivity.GAME_ACT));
				GameActivity.GAME_ACT.hidenLoading();
			}

			break;
		}
		case 17013: { // 直接加速结果
			// Only result 1 zeroes the time and closes the window, but the loading indicator is
			// hidden and the toast shown for every result.
			if (command.resultCode == 1) {
				building.task.remainingTime = 0;
				CityCountdownController.getInstance().removeBuilding(building);
				CityCountdownController.getInstance().updateHelpCount();
				CityCountdownController.getInstance().refresh();
				frame.closeCurrentWindow();
			}
			GameActivity.GAME_ACT.hidenLoading();
			
			MainUi.getInstance().animToast.show(R.string.nv01s609);
			break;
		}
		case 17010: { // 使用加速物品后刷新物品列表
			// After an item is used, the type-5 buff list is requested again with 1005 so the
			// match below can check whether the item covered the remaining time.
			BuffDataList list = (BuffDataList) GameProtocolUtil.getInstance()
					.createProtocol(8007);
			list.setType(5);
			GameProtocolUtil.getInstance().sendRequest(this,
					new int[] { 1005,
					8007 });
			break;
		}
		case 8007: {
			if (command.resultCode == 1) {
				onRefresh();
				BuffDataList list = (BuffDataList) command;
				int size = list.getBuffs().size();
				// 找到目标buff
				for (int i = 0; i < size; i++) {
					BuffData buffData = list.getBuffs().get(i);
					// The window closes when the used buff covers the remaining time; for example,
					// duration 60 gives 60000, which covers a remainingTime of 60000.
					if (buffData.id == targetId
							&& building.task.remainingTime <= buffData.duration * 1000) {
						CityCountdownController.getInstance().removeBuilding(
								building);
						CityCountdownController.getInstance()
								.updateHelpCount();
						CityCountdownController.getInstance().refresh();
						frame.closeCurrentWindow();
					}
				}
			}
			MainUi.getInstance().animToast.show(R.string.nv01s609);
			// The toast and reset run whatever the result code was.
			building.reset();
			break;
		}
		}
		lastCommandId = command.commandId;
	}

	@Override
	public void update(Observable observable, Object data) {
		// longDuration is cleared after the switch, so the normal hint is applied only once.
		if (longDuration && building.task.remainingTime <= 300000L) {
			showNormalHint();
			longDuration = false;
		}
		
		if (loadingPending && !building.busy) {
			loadingPending = false;
			GameActivity.GAME_ACT.hidenLoading();
		}
		
		// 仍在建造中则刷新倒计时
		if (building.task.state == 1
				|| building.task.state == 2) {
			if (building.task.remainingTime > 0) {
				this.finishTimeText.setText(UiHelper.formatHmsText(building.task.remainingTime));
				// Progress is elapsed over total; for example, total 600000 and remaining 150000
				// give 100 * 450000 / 600000 = 75.
				this.progressBar.setProgress((int) (100 * (totalTime - building.task.remainingTime) / totalTime));
				return;
			}
		}
		CityCountdownController.getInstance().removeBuilding(building);
		CityCountdownController.getInstance().updateHelpCount();
		CityCountdownController.getInstance().refresh();
		frame.closeCurrentWindow();
	}
	@Override
	public View createContentView() {
		View rootView = super.createContentView();

		nameText.setText(GameDataStore.getItemName(building.task.type));
		String text = GameActivity.GAME_ACT.getString(R.string.S09988);
		levelText.setText(String.format(text, building.task.level));
		// task.type indexes buildingIcons directly, so it must be within that array's bounds.
		iconView.setImageResource(IntelConstants.buildingIcons[building.task.type]);

		return rootView;
	}
}
