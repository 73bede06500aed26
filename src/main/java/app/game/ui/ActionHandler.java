/*
 * Turns a UI action code into a batch of protocol requests and, as the listener for those
 * requests, chains follow-up requests and opens the matching window when replies arrive. toUnionui
 * sets request parameters on the protocol objects from GameProtocolUtil and then sends a batch of
 * command ids with the shared instance as listener. onCmmandFinished branches on each reply's
 * commandId. The static fields carry state between the two methods: openRoot and unionToClose
 * steer the 19008 reply, and retryCount is reset on several paths. Loading is shown before a batch
 * is sent and hidden by the branch that finishes it.
 */
package app.game.ui;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import game.view.building.BuildingOverview;
import app.task.queue.TaskQueue;
import app.city.rule.CityIdResolver;
import app.game.core.module.army.ArmyUtils;
import app.battle.intelligence.IntelligencePanel;
import app.mainui.MainUi;
import app.torvanor.rank.RankPage;
import app.union.ui.UnionFragment;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.player.PlayerInfo;
import app.command.legion.BuildingListResponse;
import app.command.legion.LegionData;
import app.command.expedition.ArmyData;
import app.command.army.ExpeditionCommandData;
import app.command.army.IntelligenceData;
import app.command.player.BasicResponse;
import app.command.player.CityRankData;
import app.command.player.FetchResponse;
import app.command.player.RankData;
import app.command.player.RecallResponse;
import app.command.player.ScoutResponse;
import app.command.union.DiplomacyListPacket;
import app.command.union.UnionEventData;
import app.command.union.TorvaNorSettings;

public class ActionHandler implements TickListener, CommandListener {

	/**
	 * Read together with unionToClose when a 19008 reply succeeds; only when this is true is the
	 * IntelligencePanel shown, and it is cleared afterwards.
	 */
	public static boolean openRoot;

	public static boolean unionToClose;

	/**
	 * Reset to zero after the building-list path, the building-overview path and any reply without
	 * its own case.
	 */
	public static int retryCount;

	/**
	 * Set to 43 when action code 14 is dispatched.
	 */
	public static int statue;

	/**
	 * Created on the first toUnionui call and passed as the listener with each batch, so replies
	 * arrive in onCmmandFinished.
	 */
	public static ActionHandler instance;

	/**
	 * Handles codes 1, 14 and 24; any other code only makes sure instance exists.
	 */
	public static void toUnionui(int code) {

		GameActivity act = GameActivity.GAME_ACT;
		if (instance == null) {
			instance = new ActionHandler();
		}

		switch (code) {
			case 1: {
				PlayerInfo playerInfo = (PlayerInfo) GameProtocolUtil.getInstance().createProtocol(1017);
				// A negative value blocks the request only while building 15 is at level 0 or
				// below: value -1 with level 0 shows the toast and sends nothing, while value -1
				// with level 2 sends 14008.
				if (playerInfo.value < 0) {
					if (ArmyUtils.getBuildingLevel(15) <= 0) {
						MainUi.getInstance().animToast.show(R.string.S09963);
						return;
					}
				}
				GameProtocolUtil.getInstance().sendRequest(instance, new int[]{ 14008 });
			}
			break;
			case 14: {
				// The protocol objects are configured before sendRequest, which sends them by id;
				// the 19008 reply hides the loading shown here.
				TaskQueue.getInstance().setTickCounter(0);
				ArmyData data = (ArmyData) GameProtocolUtil.getInstance().createProtocol(20001);
				data.mode = 0;
				statue = 43;
				GameActivity.GAME_ACT.showLoading();
				ExpeditionCommandData expData = (ExpeditionCommandData) GameProtocolUtil.getInstance().createProtocol(20002);
				expData.setRequest(1);
				IntelligenceData intelligenceData = (IntelligenceData) GameProtocolUtil.getInstance().createProtocol(19008);
				intelligenceData.setRequest((byte) -1, 1);
				GameProtocolUtil.getInstance().sendRequest(instance, new int[]{ 15006, 19007, 19008, 20002, 11027 });
			}
			break;
			case 24:
			{

				GameActivity.GAME_ACT.showLoading();
				BasicResponse resp = (BasicResponse) GameProtocolUtil.getInstance().createProtocol(
						24001);
				RecallResponse rescueResp = (RecallResponse) GameProtocolUtil.getInstance().createProtocol(
						24016);
				RankData rankResp = (RankData) GameProtocolUtil.getInstance().createProtocol(24008);
				CityRankData cityRankData = (CityRankData) GameProtocolUtil.getInstance().createProtocol(
						24004);

				ScoutResponse scoutResp = (ScoutResponse) GameProtocolUtil.getInstance().createProtocol(
						24007);
				// Every paged list is reset to page 1, and 24006 asks for page 1 of its current
				// rank type; loading stays up until the 24006 reply opens RankPage.
				resp.setCurrentPage(1);
				rescueResp.setCurrentPage(1);
				rankResp.setCurrentPage(1);
				cityRankData.setPage(1);
				scoutResp.setCurrentPage(1);

				FetchResponse fetchResponse = (FetchResponse) GameProtocolUtil.getInstance().createProtocol(
						24006);
				fetchResponse.requestPage(1, fetchResponse.rankType);
				GameProtocolUtil.getInstance().sendRequest(
						instance,
						new int[]{ 5001, 24001,
								24016, 24008,
								24004, 24007,
								24006 });
			}
			break;
		}
	}

	@Override
	public void onCmmandFinished(BaseCommand command) {
		GameActivity act = GameActivity.GAME_ACT;
		switch (command.commandId) {
			// Both outcomes end in the union window, either directly or after a mode-1 5034
			// request whose reply opens it.
			case 5008:
				if (CityIdResolver.resolveCityId() != -1) {
					TorvaNorSettings unionPacket = (TorvaNorSettings) GameProtocolUtil.getInstance().createProtocol(5034);
					unionPacket.setMode(1);
					GameProtocolUtil.getInstance().sendRequest(instance, new int[]{ 5034 });
				} else {
					act.hidenLoading();
					UnionFragment unionFragment = new UnionFragment();
					act.mGameWindowManager.showWindow(unionFragment);
				}
				break;
			case 5034: {
				act.hidenLoading();
				UnionFragment unionFragment = new UnionFragment();
				act.mGameWindowManager.showWindow(unionFragment);
				break;
			}
			// Given its own case so that this reply skips the default branch's retryCount reset.
			case 11027:
				break;
			case 19008:
				// On success the task queue is reloaded only if a flag is set; with just
				// unionToClose set, the panel is built but not shown. Loading is hidden on success
				// and on failure.
				if (command.resultCode == 1) {
					if (openRoot || unionToClose) {
						unionToClose = false;
						TaskQueue.getInstance().reloadData();
						IntelligencePanel panel = new IntelligencePanel();
						if (openRoot) {
							act.mGameWindowManager.showWindow(panel);
						}
						openRoot = false;
					}
				} else {
					MainUi.getInstance().animToast.show(command.resultMessage);
				}
				act.hidenLoading();
				break;
			case 24006:
				act.hidenLoading();
				act.mGameWindowManager.showWindow(new RankPage());
				break;
			case 14008:
				LegionData data = (LegionData) command;
				// A failed legion reply falls back to the union batch: 5008 page 1 with byte 0 and
				// 5013 flag 1, and the 5008 reply continues the chain above. On success, 14010 is
				// requested with this handler as listener.
				if (data.isSuccess() == false) {
					DiplomacyListPacket dlp = (DiplomacyListPacket) GameProtocolUtil.getInstance().createProtocol(
							5008);
					dlp.requestPage((byte) 0, 1);

					UnionEventData unionEventData = (UnionEventData) GameProtocolUtil.getInstance().createProtocol(
							5013);
					unionEventData.setFlag(1);
					GameActivity.GAME_ACT.showLoading();
					GameProtocolUtil.getInstance().sendRequest(
							instance,
							new int[]{ 5024, 5001,
									5013, 5032,
									5008, 14001 });

				} else {
					BuildingListResponse info = (BuildingListResponse) GameProtocolUtil.getInstance().createProtocol(
							14010);
					info.setState(data.getStatus());
					GameProtocolUtil.getInstance().sendRequest(this, new int[]
							{ 14010 });
					retryCount = 0;
				}
				break;
			case 14010:
				BuildingListResponse info = (BuildingListResponse) GameProtocolUtil.getInstance().createProtocol(
						14010);
				// The state is read from the shared 14010 object that was filled in before the
				// request. Status 1, 2 or 3 sends the same union batch as a failed 14008; any
				// other value, for example 0, requests the building overview instead.
				int status = info.state;
				if (status == 1 || status == 2
						|| status == 3) {
					DiplomacyListPacket lp = (DiplomacyListPacket) GameProtocolUtil.getInstance().createProtocol(
							5008);
					lp.requestPage((byte) 0, 1);

					UnionEventData unionEventData = (UnionEventData) GameProtocolUtil.getInstance().createProtocol(
							5013);
					unionEventData.setFlag(1);
					GameActivity.GAME_ACT.showLoading();
					GameProtocolUtil.getInstance().sendRequest(
							instance,
							new int[]{ 5024, 5001,
									5013, 5032,
									5008, 14001 });
				} else {
					BuildingOverview overview = new BuildingOverview();
					overview.requestOverview();
					retryCount = 0;
				}
				break;
			default:
				retryCount = 0;
				break;
		}

	}

}
