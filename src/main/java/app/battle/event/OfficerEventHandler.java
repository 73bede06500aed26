/*
 * Dispatches officer and troop messages to server commands and reacts to their replies. send shows
 * the loading indicator, stores the message type in currentCmd, keeps the message in the field for
 * that type and sends one command. onCmmandFinished routes by the finished command's id and often
 * sends follow-up commands such as 11027, 1005, 11001, 11002 and 2026. Their handlers then use
 * currentCmd and the kept messages to decide which window to go back from or close and which toast
 * to show. The loader stays up until one of those final handlers hides it, and each send
 * overwrites what the previous one kept.
 */
package app.battle.event;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.army.data.ArmyCommandRequest;
import app.army.data.ArmyReportMessage;
import app.army.data.CommandEventTroop;
import app.army.data.Message;
import app.army.data.MessageSender;
import app.battle.message.data.OfficerRequest;
import app.army.data.ProductionRequest;
import app.army.data.TickMessage;
import app.army.data.TimedMessage;
import alert.AlertManager;
import app.mainui.MainUi;
import app.menu.actions.tasks.ItemSyncTask;
import officer.ui.OfficerInfoWindow;
import officer.ui.OfficerListView;
import app.share.coordinate.PayConfirmDialog;
import app.ui.window.BaseWindow;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.expedition.HeadquartersConfig;
import app.command.expedition.TroopMoveProtocol;
import app.command.officer.AssignProtocol;
import app.command.officer.DismissProtocol;
import app.command.officer.OfficerInfo;
import app.command.officer.OfficerInfoProtocol;
import app.command.officer.OfficerListProtocol;
import app.command.officer.PromoteProtocol;
import app.command.officer.RewardProtocol;
import app.command.officer.TransferProtocol;
import app.command.player.PlayerData;
import app.command.item.TroopResponse;
import app.ui.util.UiHelper;

public class OfficerEventHandler implements CommandListener, MessageSender, EventHandler {
	
	public final String eventName="OfficerEvent";
	
	public OfficerRequest officerReq;

	/**
	 * Type of the last sent message. The 11027, 1005, 11002 and 11001 handlers branch on it.
	 */
	public int currentCmd;
	
	public CommandEventTroop assignEvent;
	
	/**
	 * Points at whichever of assignEvent or transferEvent was sent last, so the 8019 handler can
	 * cancel the queued entry of either one.
	 */
	public CommandEventTroop returnEvent;
	
	public CommandEventTroop transferEvent;
	
	public ProductionRequest rewardEvent;
	
	public TickMessage promoteReq;
	
	/**
	 * Shared by types 28 and 29, so the later of the two replaces the earlier.
	 */
	public ArmyCommandRequest officerAck;
	
	public TimedMessage dismissReq;
	
	@Override
	public void send(Message m) {
		GameActivity.GAME_ACT.showLoading();
		currentCmd = m.getType();
		switch (currentCmd) {
		case 25: {
			officerReq = (OfficerRequest) m;
			OfficerListProtocol p=(OfficerListProtocol)GameProtocolUtil.getInstance().createProtocol(11014);
			p.setParams(officerReq.officerId);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{11014});
		}
			break;
		case 26: {
			officerReq = (OfficerRequest) m;
			OfficerInfoProtocol p=(OfficerInfoProtocol)GameProtocolUtil.getInstance().createProtocol(11013);
			p.setParams(officerReq.officerId);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{11013});
		}
			break;
		case 27: {
			officerReq = (OfficerRequest) m;
			DismissProtocol p=(DismissProtocol)GameProtocolUtil.getInstance().createProtocol(11015);
			// The request is also read as an ArmyReportMessage to get its mode, so a type 27
			// message must be of that kind or the cast fails.
			p.setParams(officerReq.officerId, ((ArmyReportMessage) officerReq).mode);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{11015});
		}
			break;
		case 35: {
			assignEvent = (CommandEventTroop) m;
			returnEvent = assignEvent;
			TroopResponse p = (TroopResponse) GameProtocolUtil.getInstance()
					.createProtocol(8019);
			p.setParams(assignEvent.troop);
			GameProtocolUtil.getInstance().sendRequest(this,
					new int[]{8019});
		}
			break;
		case 54: {
			transferEvent = (CommandEventTroop) m;
			returnEvent = transferEvent;
			TroopResponse p = (TroopResponse) GameProtocolUtil.getInstance()
					.createProtocol(8019);
			// Unlike type 35, this also passes the transfer value, which is later formatted into
			// the 1005 toast.
			p.setParams(transferEvent.troop, transferEvent.value);
			GameProtocolUtil.getInstance().sendRequest(this,
					new int[]{8019});
		}
			break;
		case 28: {
			officerAck = (ArmyCommandRequest) m;
			TransferProtocol p=(TransferProtocol)GameProtocolUtil.getInstance().createProtocol(11017);
			p.setParams(officerAck.officerId, officerAck.mode);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{11017});
		}
			break;
		case 36: {
			promoteReq=(TickMessage)m;
			PromoteProtocol p=(PromoteProtocol)GameProtocolUtil.getInstance().createProtocol(11004);
			// The count comes from reading the message as a TimedMessage, so a type 36 message
			// must also be of that kind.
			p.setParams(promoteReq.officerId, ((TimedMessage) promoteReq).count);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{11004});
		}
			break;
		case 80:{
			rewardEvent=(ProductionRequest)m;
			TroopMoveProtocol p=(TroopMoveProtocol)GameProtocolUtil.getInstance().createProtocol(3013);
			// The cost kept in rewardEvent is deducted locally when the 3013 reply arrives.
			p.setParams(rewardEvent.targetId,rewardEvent.mode,rewardEvent.cost,rewardEvent.level);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{3013});
		}
			break;
		case 29: {
			officerAck=(ArmyCommandRequest)m;
			RewardProtocol p=(RewardProtocol)GameProtocolUtil.getInstance().createProtocol(11016);
			p.setParams(officerAck.officerId);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{11016});
		}
			break;
		case 23: {
			dismissReq = (TimedMessage) m;
			AssignProtocol p=(AssignProtocol)GameProtocolUtil.getInstance().createProtocol(11012);
			p.setParams(dismissReq.officerId);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{11012});
		}
			break;
		}
	}

	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		GameActivity act=GameActivity.GAME_ACT;
		switch (cmd.commandId) {
		// Each of these replies is followed by an 11027 request, and the window change and hiding
		// of the loader happen in that handler.
		case 11012:
		case 11013:
		case 11014:
		case 11015:
		case 11016:
		case 11017:
		case 11022:
		case 11023:
		case 11024:{
			
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{11027});
		}
			break;
		case 11027: {
			// Types 23, 25, 26, 28 and 29 go back one window. Type 27 also shows the tip held by
			// the 11015 protocol object. Any other type returns before the loader is hidden.
			switch (currentCmd) {
			case 23:
			case 25:
			case 26:
			case 28:
			case 29:{
				act.mGameWindowManager.goBack();
			}
				break;
			case 27: {
				DismissProtocol dismiss = (DismissProtocol) GameProtocolUtil.getInstance().createProtocol(11015);
				GameActivity.GAME_ACT.mGameWindowManager.goBack();
				MainUi.getInstance().animToast.show(dismiss.tip);
			}
				break;
			default:
				return;
			}
			act.hidenLoading();
		}
			break;
		case 8019: {
			TroopResponse troop = (TroopResponse) cmd;
			// -2: the player has to pay first
			if (troop.resultCode == -2) {
				act.hidenLoading();
				AlertManager.show(act, new PayConfirmDialog(act));
				return;
			}
			// Status -1 ends the flow with the server message. When the error code is 4, it also
			// cancels the troop's queued entry and closes the current window first.
			if (troop.status == -1) {
				act.hidenLoading();
				if (troop.errorCode == 4) {
					UiHelper.cancelQueuedEntry(returnEvent.troop);
					GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
				}
				MainUi.getInstance().animToast.show(troop.resultMessage);
				return;
			}

			// Any other reply continues by error code. Codes 86 and 14 lead to 1005, 3 leads to
			// 11001 and 4 leads to 11027 then 11002. Other codes send nothing and leave the loader
			// shown.
			if (troop.errorCode == 86) {
				GameProtocolUtil.getInstance().sendRequest(this,
						new int[]{1005});
				return;
			}
			if (troop.errorCode == 14) {
				GameProtocolUtil.getInstance().sendRequest(this,
						new int[]{1005});
				return;
			}
			if (troop.errorCode == 3) {
				GameProtocolUtil.getInstance().sendRequest(this,
						new int[]{11001});
				UiHelper.cancelQueuedEntry(assignEvent.troop);
			} else if(troop.errorCode == 4){
				OfficerInfo officerInfo = (OfficerInfo) GameProtocolUtil
						.getInstance().createProtocol(11002);
				// The 11002 request is given the returned troop's startTime as its officer id.
				officerInfo.setOfficerId(returnEvent.troop.startTime);
				GameProtocolUtil.getInstance().sendRequest(this,
						new int[]{11027, 11002});
				UiHelper.cancelQueuedEntry(returnEvent.troop);
			}
		}
			break;
		case 1005: {
			// Only a type 54 send finishes here. Mode 1 and mode 2 select different format
			// strings, and any other mode uses an empty format, so the toast is empty.
			if (currentCmd == 54) {
				act.mGameWindowManager.closeCurrentWindow();
				act.hidenLoading();
				int kind = transferEvent.troop.mode;
				String format;
				if (kind == 1) {
					format = act.getString(R.string.S11062);
				} else if (kind == 2) {
					format = act.getString(R.string.S11061);
				} else {
					format = "";
				}
				MainUi.getInstance().animToast.show(String.format(format, transferEvent.value));
			}
		}
			break;
		case 11004: {
			// After a promotion, 2026 and 11001 are refreshed. The 11001 handler then shows the
			// promotion toast because currentCmd is 36.
			GameProtocolUtil.getInstance().sendRequest(this,
					new int[]{2026, 11001});
		}
			break;
		case 3009: {
			// Resets the count and entries held by the 3008 protocol object before hiding the
			// loader and closing the window.
			HeadquartersConfig cities = (HeadquartersConfig) GameProtocolUtil.getInstance().createProtocol(3008);
			cities.count = 0;
			cities.entries.clear();
			act.hidenLoading();
			GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
		}
			break;
		case 3013:{
			int result = cmd.resultCode;
			// Results 2 and 3 end with a fixed toast. Any other result updates points and starts
			// an ItemSyncTask with argument 1, without hiding the loader here.
			if (result == 2
					|| result == 3) {
				act.hidenLoading();
				MainUi.getInstance().animToast.show(R.string.S09682);
				return;
			}
			PlayerData charactor=(PlayerData) GameProtocolUtil.getInstance().createProtocol(1005);
			// points are only deducted for a type 1 request
			if (rewardEvent.mode==1) {
				// For example, 500 points with a cost of 120 leave 380.
				charactor.points -= rewardEvent.cost;
			}
			new ItemSyncTask(1).execute();
		}break;
		case 11042:{
			GameProtocolUtil.getInstance().sendRequest(this,new int[]{11002});
		}break;
		case 11002: {
			// currentCmd 22 closes the current window. For 40, the result of the 11022 protocol
			// object decides: 0 shows a toast, and 1 goes back and then closes the window. The
			// loader is hidden in every case.
			if (currentCmd == 22) {
				act.hidenLoading();
				GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
			} else if (currentCmd == 40) {
				int result = GameProtocolUtil.getInstance().createProtocol(11022).resultCode;
				if (result == 0) {
					MainUi.getInstance().animToast.show(R.string.S50132);
				} else if (result == 1) {
					GameActivity.GAME_ACT.mGameWindowManager.goBack();
					GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
				}
			}
			act.hidenLoading();
		}break;
		case 11001: {
			act.hidenLoading();
			// The officer list is refreshed whenever it is the current window. Only after a
			// promotion does the handler also update the task tip, leave an open info window and
			// show the promotion toast.
			BaseWindow win = GameActivity.GAME_ACT.mGameWindowManager.getCurrentWindow();
			if (win instanceof OfficerListView) {
				win.onRefresh();
			}
			
			if (currentCmd == 36) {
				MainUi.getInstance().refreshTaskTip();
				if (win instanceof OfficerInfoWindow) {
					GameActivity.GAME_ACT.mGameWindowManager.goBack();
				}
				MainUi.getInstance().animToast.show(R.string.S10977);
			}
			
		}break;
		}
	}

}
