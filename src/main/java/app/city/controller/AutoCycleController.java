/*
 * Repeats server requests on a timer and reacts to their replies. Construction registers the
 * controller as listener for the 26002 push protocol and as a clock observer under CODE_0. Each
 * clock notification counts up while a non-zero mode is set and no loading is shown. When the
 * count reaches delays[mMode], the count resets and that mode's requests are sent. Replies arrive
 * in onCmmandFinished: a 2026 reply reloads resources and redraws the resource bar. A 26002 reply
 * clears loading, pending requests, alerts and the current window, then shows the pushed message
 * with a CityClickListener.
 */
package app.city.controller;

import com.belleria.war2victory.activity.GameActivity;

import alert.AlertManager;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.push.CityCommand;
import app.event.EventCodes;
import app.event.SecondClock;
import app.game.message.ResourceProducer;
import app.ui.util.DialogHelper;
import app.ui.window.WindowFrame;
import ui.resourcebar.ResourceBarView;

import java.util.Observable;
import java.util.Observer;

/**
 * 托管状态管理与命令通信
 *
 */
public class AutoCycleController implements Observer, CommandListener {

	/**
	 * Counts ticks since the last send; it returns to 0 only when a send fires.
	 */
	public int mPiggyBackCnt = 0;

	/**
	 * Mode 0 turns the cycle off; modes 1 and 2 select both a delay from delays and the requests
	 * sent.
	 */
	public byte mMode = 0;
	public WindowFrame windowManager;
	public GameActivity activity;
	public GameProtocolUtil commandService;

	public AutoCycleController() {
		init();
	}

	public final void init() {
		commandService = GameProtocolUtil.getInstance();
		// The window manager is read from this activity next, so GameActivity.GAME_ACT must
		// already be set when the controller is built.
		activity = GameActivity.GAME_ACT;
		windowManager = activity.mGameWindowManager;
		((CityCommand) commandService.createProtocol(26002)).setListener(
				this);
		SecondClock stick = SecondClock.getInstance();
		stick.putObserver(EventCodes.CODE_0, this);

	}

	/**
	 * Ticks to wait per mode; index 0 is never read because update returns early for mode 0.
	 */
	public static final int[] delays = new int[] { 0, 40, 50 };

	/**
	 * 设置托管模式
	 */
	public void setMode(byte newMode) {
		mMode = newMode;

	}

	/**
	 * 按托管模式发送协议
	 */
	public final void sendModeCommand() {
		switch (mMode) {
		case 1:
			commandService.sendRequest(this, 1,
					2026, 1005);
			break;
		case 2:
			commandService.sendRequest(this, 1);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		switch (command.commandId) {
		case 1:

			break;
		case 1005:

			break;
		case 2026:
			ResourceProducer.getInstance().reload();
			ResourceBarView.getInstance().refresh();
			break;
		case 26002:
			CityCommand city = (CityCommand)command;
			activity.hidenLoading();
			commandService.clearPending();
			AlertManager.dismiss();
			windowManager.closeCurrentWindow();
			DialogHelper.showMessage(city.message, new CityClickListener(this,city));
			break;
		default:
			break;
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// 加载中不计数
		if(activity.loadingVisible()){
			return;
		}
		if (mMode == 0) {
			return;
		}
		mPiggyBackCnt++;

		// Mode 1 sends on the 40th counted tick. setMode leaves the counter alone, so switching
		// from mode 2 at count 45 to mode 1 sends on the next tick, because 46 >= 40.
		if (mPiggyBackCnt >= delays[mMode]) {
			mPiggyBackCnt = 0;
			sendModeCommand();

		}
	}

	public GameActivity getActivity() {
		return this.activity;
	}
}
