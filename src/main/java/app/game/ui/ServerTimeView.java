/*
 * Shows the server clock and, as a SecondClock observer, drives per-second countdowns held in
 * cached protocol objects. The constructor seeds serverTime from the cached protocol 1 response
 * and registers under CODE_21. Each update adds 1000 ms and redraws the label when shown. It also
 * decrements cached timers for protocols 5001, 1035, 3008, 3010 and 22029 and may send requests
 * through GameProtocolUtil. Responses return to onCmmandFinished, which refreshes the clock for
 * protocol 1 and sets the union war entrance for protocol 5001.
 */
package app.game.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import alert.AlertManager;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.ArmyData;
import app.command.army.ArmyEntry;
import app.command.expedition.HeadquartersConfig;
import app.command.city.CarryEntry;
import app.command.trade.ClaimResult;
import app.command.player.FormationSet;
import app.command.trade.PurchaseInfo;
import app.command.activity.WheelInfoCommand;
import app.command.union.TorvaNorRankEntry;
import app.command.union.RankConfig;
import app.command.system.ServerTimeInfo;
import app.event.EventCodes;
import app.event.SecondClock;
import app.mainui.MainUi;
import app.ui.util.UiHelper;
import app.wheel.TriggerTab;
import check.code.CheckCodeDialog;
import game.guide.GuideRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 显示服务器时间控件.
 */
public class ServerTimeView implements Observer, CommandListener {

	public byte territoryState;
	/**
	 * -999999 means no countdown; a positive value loses 1000 per tick and is shown through
	 * MainUi.setServerTime.
	 */
	public long countdownMillis;

	public boolean visible;

	public TextView timeView;

	/**
	 * Filled with AppConfig.serverName by updateLabel, after the formatted time and three spaces.
	 */
	public final String labelFormat;

	public long serverTime;
	/**
	 * Ticks since the last protocol 1030 request. Starting from 0 it reaches 31 on the 31st tick,
	 * which sends 1030 and sets -1. Counting then stays paused until startIdleTimer resets it to 0
	 * and sends again.
	 */
	public int idleTicks;

	public int pendingState = 0;

	public ServerTimeView(TextView timeView, Context context) {
		territoryState = -1;
		countdownMillis = -999999L;
		this.timeView = timeView;
		labelFormat = context.getString(R.string.current_server);

		// 获取服务器时间
		ServerTimeInfo command = (ServerTimeInfo) GameProtocolUtil.getInstance()
				.createProtocol(1);
		command.setListener(this);
		// A cached response with a positive time seeds the clock now; otherwise serverTime stays 0
		// until onCmmandFinished sees protocol 1.
		if (command != null && command.serverTime > 0) {
			serverTime = command.serverTime;
		}
		// 每秒更新时间
		SecondClock.getInstance().putObserver(EventCodes.CODE_21, this);
		setVisible(false);
	}

	public static ServerTimeView instance;

	public static long getServerTime() {
		return instance != null ? instance.serverTime : 0;
	}

	/**
	 * Creates the instance only on the first call with a non-null view. Later calls return it and
	 * ignore their arguments, and a null view before then returns null.
	 */
	public static ServerTimeView getInstance(TextView timeView, Context context) {
		if (instance == null && timeView != null) {
			instance = new ServerTimeView(timeView, context);
		}
		return instance;
	}

	public static void setCountdown(long countdown) {
		if (instance != null) {
			instance.countdownMillis = countdown;
		}
	}

	/**
	 * With an instance, the request is sent only when idle counting had paused at -1; without one,
	 * it is sent every time.
	 */
	public static void startIdleTimer() {
		if (instance != null) {
			if (instance.idleTicks == -1) {
				instance.idleTicks = 0;
				GameProtocolUtil.getInstance().sendRequest(
						null,
						new int[] { 1030 });
			}
		} else {
			GameProtocolUtil.getInstance().sendRequest(
					null,
					new int[] { 1030 });
		}
	}

	/**
	 * 设置控件可见性.
	 * 
	 * @param visible
	 *            可见性
	 */
	public void setVisible(boolean visible) {
		if (this.visible == visible) {
			return;
		}
		this.visible = visible;
		if (visible) {
			timeView.setVisibility(View.VISIBLE);
		} else {
			timeView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 获取可见性.
	 * 
	 * @return 可见性
	 */
	public boolean isVisible() {
		return visible;
	}

	public void refreshServerTime() {
		ServerTimeInfo command = (ServerTimeInfo) GameProtocolUtil.getInstance()
				.createProtocol(1);
		if (command != null && command.serverTime > 0) {
			serverTime = command.serverTime;
			updateLabel();
		}
	}

	public final void updateLabel() {
		String timeText = UiHelper.formatDateTimeSpaced(serverTime);
		if (timeText != null) {
			String serverLabel = String.format(labelFormat, AppConfig.serverName);
			timeView.setText(timeText + "   " + serverLabel);
		}
	}

	@Override
	public void onCmmandFinished(BaseCommand protocol) {
		if (protocol.commandId == 1
				&& protocol.resultCode == 1) {
			refreshServerTime();
		} else if (protocol.commandId == 5001
				&& protocol.resultCode == 1) {
			if (MainUi.getInstance().unionWarButton != null) {
				RankConfig command = (RankConfig) protocol;
				byte state = 0;
				long remainingTime = 0;
				// Mode 1 reads state and remaining time from the first rank entry; other modes use
				// the command's own fields.
				if (command.mode == 1) {
					TorvaNorRankEntry rankEntry = command.entries.get(0);
					state = rankEntry.status;
					remainingTime = rankEntry.remainingTime;
				} else {
					state = command.state;
					remainingTime = command.remainingMillis;
				}
				// States -1 and 3 hide the entrance, while 0 and 1 show it with the first or
				// second image. State 2 shows it only while remainingTime, in either sign, is
				// within 24 hours (86,400,000 ms). The button itself is made visible only in scene
				// types 0 or 1, but unionWarEntranceVisibility records the intended state either
				// way.
				switch (state) {
				case -1:
					MainUi.getInstance().entranceButton.setVisibility(View.GONE);
					MainUi.getInstance().unionWarEntranceVisibility = View.GONE;
					break;
				case 0:
					MainUi.getInstance().unionWarButton
							.setImageResource(R.drawable.juntuanzhan1);
					if (GameActivity.GAME_ACT.getCurrScene().getType() == 0
							|| GameActivity.GAME_ACT.getCurrScene().getType() == 1)
						MainUi.getInstance().entranceButton
								.setVisibility(View.VISIBLE);
					MainUi.getInstance().unionWarEntranceVisibility = View.VISIBLE;
					break;
				case 1:
					MainUi.getInstance().unionWarButton
							.setImageResource(R.drawable.juntuanzhan2);
					if (GameActivity.GAME_ACT.getCurrScene().getType() == 0
							|| GameActivity.GAME_ACT.getCurrScene().getType() == 1)
						MainUi.getInstance().entranceButton
								.setVisibility(View.VISIBLE);
					MainUi.getInstance().unionWarEntranceVisibility = View.VISIBLE;
					break;
				case 2:
					MainUi.getInstance().unionWarButton
							.setImageResource(R.drawable.juntuanzhan2);
					if (Math.abs(remainingTime) <= 24 * 60 * 60 * 1000l) {
						if (GameActivity.GAME_ACT.getCurrScene().getType() == 0
								|| GameActivity.GAME_ACT.getCurrScene()
										.getType() == 1)
							MainUi.getInstance().entranceButton
									.setVisibility(View.VISIBLE);
						MainUi.getInstance().unionWarEntranceVisibility = View.VISIBLE;
					} else {
						MainUi.getInstance().entranceButton.setVisibility(View.GONE);
						MainUi.getInstance().unionWarEntranceVisibility = View.GONE;
					}
					break;
				case 3:
					MainUi.getInstance().entranceButton.setVisibility(View.GONE);
					MainUi.getInstance().unionWarEntranceVisibility = View.GONE;
					break;
				}
			}
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only the redraw depends on visibility; serverTime still advances below.
		if (this.timeView.getVisibility() == View.VISIBLE) {
			updateLabel();
		}
		// The union war timers are polled only while the entrance is meant to be visible.
		if (MainUi.getInstance().unionWarButton != null && MainUi.getInstance().unionWarEntranceVisibility == View.VISIBLE) {
			RankConfig command = (RankConfig) GameProtocolUtil.getInstance()
					.createProtocol(5001);
			byte state = 0;
			long remainingTime = 0;
			long endServerTime = 0;
			if (command.mode == 1) {
				TorvaNorRankEntry rankEntry = command.entries.get(0);
				endServerTime = rankEntry.durationMillis;
				state = rankEntry.status;
				remainingTime = rankEntry.remainingTime;
				// Decrements the cached entry; the local remainingTime keeps this tick's value from
				// before the decrement.
				rankEntry.remainingTime -= 1000;
			} else {
				state = command.state;
				remainingTime = command.remainingMillis;
				endServerTime = command.durationMillis;
				command.remainingMillis -= 1000;
			}
			
			// State 2 hides the entrance once the absolute remainingTime comes within 1000 ms of
			// 24 hours, e.g. 86,399,500 leaves 500 < 1000. Otherwise, when the cached end time
			// falls in the same second as serverTime, protocol 5001 is requested again so that
			// onCmmandFinished can apply the new state.
			if ((state == 3) || (state == -1)
					|| (state == 2 && 24l * 60 * 60 * 1000 - Math.abs(remainingTime) < 1000)) {
				MainUi.getInstance().entranceButton.setVisibility(View.GONE);
				MainUi.getInstance().unionWarEntranceVisibility = View.GONE;
			} else if ((endServerTime / 1000) == (this.serverTime / 1000)
					|| Math.abs(endServerTime - this.serverTime) < 1000) {
				GameProtocolUtil.getInstance().sendRequest(this,
						new int[] { 5001 });
			}
		}
		// Advancing the clock here means the checks above compared against the previous second's
		// value.
		serverTime += 1000L;
		FormationSet command = (FormationSet) GameProtocolUtil.getInstance()
				.createProtocol(1024);
		// Protocol 1024 is sent when the first slot is in state 1 with kind 0 and has a non-zero
		// end time that serverTime has reached. Setting triggered stops repeats while it stays
		// true.
		if (command.triggered == false && command.count > 0) {
			if (command.slots.get(0).state == 1
					&& command.slots.get(0).kind == 0) {
				if (command.slots.get(0).endTime != 0
						&& this.serverTime >= command.slots.get(0).endTime) {
					command.triggered = true;
					GameProtocolUtil.getInstance().sendRequest(
							this,
							new int[] { 1024 });
				}
			}
		}
		if (idleTicks != -1) {
			idleTicks++;
			if (idleTicks > 30) {
				idleTicks = -1;
				GameProtocolUtil
						.getInstance()
						.sendRequest(
								null,
								new int[] { 1030 });
			}
		}
		// E.g. 1500 becomes 500 and then -500; on the following tick the branch below opens the
		// dialog.
		if (countdownMillis > 0) {
			countdownMillis -= 1000;
			MainUi.getInstance().setServerTime(countdownMillis);
		} else if (countdownMillis != -999999L) { 
			if(GameActivity.GAME_ACT.getCurrScene().getType() == 0 || GameActivity.GAME_ACT.getCurrScene().getType() == 1 ||
					GameActivity.GAME_ACT.getCurrScene().getType() == 2){
				if (!GameActivity.GAME_ACT.mGameWindowManager.isShown() && !AlertManager.isShowing() && !GuideRunner.isGuiding() && !GameActivity.GAME_ACT.loadingVisible()) {
					if (countdownMillis != -1) {
						countdownMillis = -1;
						CheckCodeDialog checkCodeDialog = new CheckCodeDialog(GameActivity.GAME_ACT, null);
						// Hides the current game windows before showing the dialog, then hides
						// both online-check layouts.
						GameActivity.GAME_ACT.mGameWindowManager.setVisible(false);
						GameActivity.GAME_ACT.mGameWindowManager.showWindow(checkCodeDialog);
						MainUi.getInstance().onlineCheckLayout.setVisibility(View.GONE);
						MainUi.getInstance().onlineCheckVisibility = View.GONE;
						MainUi.getInstance().onlineCheckLayoutInMapScene.setVisibility(View.GONE);
						MainUi.getInstance().onlineCheckInMapSceneVisibility = View.GONE;
					}
				}
			}
		}
		
		ClaimResult claimResult = (ClaimResult) GameProtocolUtil.getInstance().createProtocol(1035);
		HashMap<Long, PurchaseInfo> gifts = claimResult.gifts;
		// Gift timers are skipped while ClaimResult.paused is set. Each positive remaining loses
		// 1000, and the first gift in the map's iteration order supplies the shown trigger time.
		if (gifts != null && gifts.size() > 0 && !ClaimResult.paused) {
			for (int i = 0; i < claimResult.gifts.size(); i++) {
				PurchaseInfo gift = (PurchaseInfo) claimResult.gifts.values().toArray()[i];
				if (gift.remaining > 0) {
					gift.remaining -= 1000;
				}
			}
			MainUi.getInstance().setTriggerTime(((PurchaseInfo) claimResult.gifts.values().toArray()[0]).remaining);
		}
		// loadingFlag requests the trigger tab once, at the cached claim result's tab index, as
		// soon as scene and overlays allow; clearing it stops later ticks from reopening it.
		if (MainUi.getInstance().loadingFlag && (GameActivity.GAME_ACT.getCurrScene().getType() == 0 || GameActivity.GAME_ACT.getCurrScene().getType() == 1 ||
				GameActivity.GAME_ACT.getCurrScene().getType() == 2)) {
			if(!GameActivity.GAME_ACT.mGameWindowManager.isShown()  && !AlertManager.isShowing() && !GuideRunner.isGuiding() && !GameActivity.GAME_ACT.loadingVisible()){
				TriggerTab triggerTab = new TriggerTab(null);
				triggerTab.setCurrentIndex(claimResult.getTabIndex());
				GameActivity.GAME_ACT.mGameWindowManager.showWindow(triggerTab);
				MainUi.getInstance().loadingFlag = false;
			}
		} 
		HeadquartersConfig officerQuartersProtocol = (HeadquartersConfig) GameProtocolUtil
				.getInstance().createProtocol(
						3008);

		ArmyData campCommand = (ArmyData) GameProtocolUtil.getInstance()
				.createProtocol(3010);

		ArrayList<CarryEntry> carryEntries = officerQuartersProtocol.entries;
		// Every carry entry loses 1000 ms, and the list and count are cleared only when all of
		// them have reached zero or below.
		if (carryEntries != null
				&& carryEntries.size() > 0) {
			int finishedCount = 0;
			for (int i = 0; i < officerQuartersProtocol.entries.size(); i++) {
				CarryEntry entry = officerQuartersProtocol.entries
						.get(i);
				entry.remainingMillis -= 1000;
				if (entry.remainingMillis <= 0) {
					finishedCount++;
				}

			}
			if (finishedCount == officerQuartersProtocol.entries.size()) {
				officerQuartersProtocol.count = 0;
				officerQuartersProtocol.entries.clear();
			}
		}
		ArrayList<ArmyEntry> armyEntries = campCommand.entries;
		if (armyEntries != null && armyEntries.size() > 0) {
			int finishedCount = 0;
			for (int i = 0; i < campCommand.entries.size(); i++) {
				ArmyEntry entry = campCommand.entries.get(i);
				entry.remainingMillis -= 1000;
				if (entry.remainingMillis <= 0) {
					finishedCount++;
				}
			}
			// When finishedCount equals armyCount, both count and list are cleared. When only the
			// loaded entries have all expired, the list is cleared; page 1 is refetched via 3010
			// if more than one page exists, otherwise armyCount becomes 0. E.g. armyCount 12 with
			// 10 loaded entries all finished and totalPages 2 refetches page 1.
			if (finishedCount == campCommand.armyCount) {
				campCommand.armyCount = 0;
				campCommand.entries.clear();
			}else if(finishedCount == campCommand.entries.size()){
				campCommand.entries.clear();
				if(campCommand.totalPages>1){
					campCommand.setPage(1);
					GameProtocolUtil
					.getInstance()
					.sendRequest(
							this,
							new int[] { 3010 });
				}else{
					campCommand.armyCount = 0;
				}
			}
		}
		
		WheelInfoCommand timerCommand = (WheelInfoCommand) GameProtocolUtil.getInstance()
				.createProtocol(22029);
		// In state 1 the wheel countdown loses 1000 per tick. The first tick at or below zero sets
		// -1 and hides the wheel layout, and -1 keeps later ticks from repeating that.
		if(timerCommand.state==1){
			if(timerCommand.remainingTime<=0){
				if(timerCommand.remainingTime != -1){
					timerCommand.remainingTime = -1;
					MainUi.getInstance().wheelLayout.setVisibility(View.GONE);
					MainUi.getInstance().wheelVisibility = View.GONE;
				}
			}else{
				timerCommand.remainingTime -= 1000;
			}
		}
	}
}
