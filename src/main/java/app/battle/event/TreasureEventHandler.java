/*
 * Sends item, city, troop and trade requests for several message types and drives the reply chains
 * that follow. send stores the type in stage and the message in a field for that type, then sends
 * one command. onCmmandFinished routes by command id and chains further requests such as 2001,
 * 2012, 2027 with 2003, 2026 with 16001, and 12001 with 2026 and 8005. Each chain ends by hiding
 * the loader, changing windows, or showing a toast or reward dialog chosen from stage and the kept
 * messages. pendingStage gates the 8005 handler so that it acts only once a type 12 send has
 * happened.
 */
package app.battle.event;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.game.message.ResourceProducer;
import app.army.data.ActionProcess;
import app.army.data.BourseRequest;
import app.army.data.CommandEventTroop;
import app.army.data.Message;
import app.army.data.MessageSender;
import app.battle.message.data.RetreatEvent;
import app.army.data.RewardCodeAction;
import app.battle.message.data.StageAckEvent;
import app.battle.message.data.StageEvent;
import alert.AlertManager;
import app.ui.bourse.BourseTabPage;
import app.mainui.MainUi;
import app.share.coordinate.PayConfirmDialog;
import ui.treasure.EquipInfo;
import ui.treasure.ItemOrderHandler;
import app.command.AppConfig;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.city.CityInfo;
import app.command.city.BuildProtocol;
import app.command.city.TargetEntry;
import app.command.city.MoveCityCommand;
import app.command.trade.SellOrderRequest;
import app.command.trade.SellStartProtocol;
import app.command.treasure.RecycleRequest;
import app.command.treasure.RewardCodeRequest;
import app.command.item.ItemData;
import app.command.item.ItemUseProtocol;
import app.command.item.TroopResponse;
import app.ui.util.UiHelper;
import app.ui.anim.RewardDialog;

import java.util.ArrayList;

public class TreasureEventHandler implements CommandListener, MessageSender, EventHandler {

	public final String eventName="TreasureEvent";
	
	public StageEvent plan;
	
	public CommandEventTroop resultEvent;
	
	public CommandEventTroop failEvent;
	
	public CommandEventTroop taskEvent;
	
	/**
	 * Type of the last sent message. The 2003/2012 and 16006 handlers branch on it.
	 */
	public int stage;
	
	public ActionProcess stageReq;
	
	public StageAckEvent stageAck;
	
	public RewardCodeAction ackReq;
	
	public BourseRequest gateReq;
	
	public RetreatEvent retreat;
	
	@Override
	public void send(Message m) {
		stage = m.getType();
		switch (stage) {
		case 18:
		{
			GameActivity.GAME_ACT.showLoading();
			ackReq = (RewardCodeAction) m;
			RewardCodeRequest p = (RewardCodeRequest) GameProtocolUtil.getInstance().createProtocol(7003);
			p.setParams(ackReq.code);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{7003});
		}
			break;
		case 12:
		{
			stageReq = (ActionProcess) m;
			ItemUseProtocol p = (ItemUseProtocol) GameProtocolUtil.getInstance().createProtocol(8003);
			// stageReq.event also carries the amount that the 8005 handler later subtracts from
			// the item's count.
			p.setParams(stageReq.event);
			GameActivity.GAME_ACT.showLoading();
			// Set before sending so that the 8005 reply at the end of this chain is handled rather
			// than ignored.
			pendingStage = 12;
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{8003});
		}
			break;
		case 51:
		{
			GameActivity.GAME_ACT.showLoading();
			plan = (StageEvent) m;
			MoveCityCommand p = (MoveCityCommand) GameProtocolUtil.getInstance().createProtocol(2004);
			// The 2004 reply leads to 2001, whose handler centres the map on the city for
			// AppConfig.cityId.
			p.setParams(plan.moveType, plan.targetX, plan.targetY);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{2004});
		}
			break;
		case 50:
		{
			GameActivity.GAME_ACT.showLoading();
			resultEvent = (CommandEventTroop) m;
			TroopResponse p = (TroopResponse) GameProtocolUtil.getInstance().createProtocol(8019);
			p.setParams(resultEvent.troop);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{8019});
		}
			break;
		case 52:
		{
			GameActivity.GAME_ACT.showLoading();
			failEvent = (CommandEventTroop) m;
			// Type 52 sends 2016 with no parameters set here. Its chain ends in the 2003 handler,
			// which needs failEvent.
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{2016});
		}
			break;
		case 53:
		{
			GameActivity.GAME_ACT.showLoading();
			retreat = (RetreatEvent) m;
			BuildProtocol p = (BuildProtocol) GameProtocolUtil.getInstance().createProtocol(2019);
			// retreat.value is kept because the 2012 handler formats it into the toast.
			p.setType(retreat.value);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{2019});
		}
			break;
		case 41:
		{
			GameActivity.GAME_ACT.showLoading();
			gateReq = (BourseRequest) m;
			SellOrderRequest p = (SellOrderRequest) GameProtocolUtil.getInstance().createProtocol(16006);
			p.setParams(gateReq.kind, gateReq.channel, gateReq.index, gateReq.level, gateReq.text);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{16006});
		}
			break;
		case 45:
		{
			GameActivity.GAME_ACT.showLoading();
			stageAck = (StageAckEvent) m;
			SellStartProtocol p = (SellStartProtocol) GameProtocolUtil.getInstance().createProtocol(16007);
			// The 16007 reply re-sends 16006 with fixed parameters. Because stage is 45, the 16006
			// handler then chains 2026 and 16001.
			p.setParams(stageAck.data);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{16007});
		}
			break;
		}
		
	}
	
	/**
	 * Set to 12 by a type 12 send. The 8005 handler does nothing unless it holds 12.
	 */
	public int pendingStage = 0;
	
	@Override
	public void onCmmandFinished(BaseCommand cmd) {
		switch (cmd.commandId) {
		case 2001:
		{
			GameActivity.GAME_ACT.hidenLoading();
			// The target is loaded from AppConfig.cityId. All windows are closed before the map
			// is centred on its x and y.
			TargetEntry t = ((CityInfo)GameProtocolUtil.getInstance().createProtocol(2001)).getCity(AppConfig.cityId);
			GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
			GameActivity.GAME_ACT.showCityOnMap(t.x, t.y);
		}
			break;
		case 2016:
		{
			// -2: the player has to pay first
			if (cmd.resultCode == -2) {
				GameActivity.GAME_ACT.hidenLoading();
				GameActivity activity = GameActivity.GAME_ACT;
				AlertManager.show(activity, new PayConfirmDialog(activity));
				return;
			}
			// If no payment is needed, the flow refreshes through 2027 and 2003, and the 2003
			// handler finishes the type 52 flow.
			GameProtocolUtil.getInstance().sendRequest(this,new int[]{2027, 2003});
		}
			break;
		case 2003:
		case 2012:
		{
			ResourceProducer.getInstance().reload();
			// For 2012, type 12 returns without hiding the loader. Type 53 closes the window and
			// shows the retreat value in a toast.
			if (cmd.commandId == 2012) {
				if (stage == 12) {
					return;
				}
				if (stage == 53) {
					GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
					GameActivity.GAME_ACT.hidenLoading();
					String default_msg = GameActivity.GAME_ACT.getString(R.string.S09989);
					// The value is a byte, boxed to fill the format argument.
					String toast_msg = String.format(default_msg, Byte.valueOf(retreat.value));
	                MainUi.getInstance().animToast.show(toast_msg);
					return;
				}
			}
			// Any stage other than 52 just hides the loader. Stage 52 cancels failEvent's queued
			// entry, closes the window and shows a fixed toast.
			if (stage != 52) {
				GameActivity.GAME_ACT.hidenLoading();
				return;
			}
			
			UiHelper.cancelQueuedEntry(failEvent.troop);
			GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
			GameActivity.GAME_ACT.hidenLoading();
          MainUi.getInstance().animToast.show(R.string.S11003);
		}
			break;
		case 2019:
		{
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{2012});
		}
			break;
		case 2004:
		{
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{2001});
		}
			break;
		case 8001:
			return;
		case 8019:
		{
			TroopResponse troop = (TroopResponse) cmd;
			// -2: the player has to pay first
			if (troop.resultCode == -2) {
				GameActivity.GAME_ACT.hidenLoading();
				GameActivity activity = GameActivity.GAME_ACT;
				AlertManager.show(activity, new PayConfirmDialog(activity));
				return;
			}
			// Error 17 cancels resultEvent's queued entry and reopens the trade page through 2026
			// and 16001. Error 24 leads to 2001 and centring the map, error 7 leads to 2012, and
			// any other code only hides the loader.
			if (troop.errorCode == 17) {
				UiHelper.cancelQueuedEntry(resultEvent.troop);
				GameProtocolUtil.getInstance().sendRequest(this, new int[]{2026, 16001});
				return;
			}

			if (troop.errorCode == 24) {
				GameProtocolUtil.getInstance().sendRequest(this, new int[]{2001});
				return;
			}
			
			if (troop.errorCode == 7) {
				GameProtocolUtil.getInstance().sendRequest(this, new int[]{2012});
				return;
			}
			GameActivity.GAME_ACT.hidenLoading();
			
		}
			break;
		case 8003:
		{
			// Type 1 is set on the 12001 request before 12001, 2026 and 8005 are sent together.
			// The 8005 reply completes the item use.
			RecycleRequest r = (RecycleRequest) GameProtocolUtil.getInstance().createProtocol(12001);
			r.setType(1);
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{12001, 2026, 8005});
		}
			break;
			
		case 8005:{
			if (pendingStage != 12) {
				return;
			}
			GameActivity.GAME_ACT.hidenLoading();
			
	        // The item-use result is read from the 8003 protocol object, not from the 8005 reply.
	        ItemUseProtocol p = (ItemUseProtocol) GameProtocolUtil.getInstance().createProtocol(8003);

			ItemData prop = stageReq.item;
			if (p.resultCode == 1) {
				// On success the used amount is taken from the item's count. For example, a count
				// of 5 with an amount of 2 leaves 3 and goes back one window, while a count that
				// reaches 0 or below closes the window instead.
				prop.count -= stageReq.event.amount;
				if (prop.count <= 0) {
					GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
				}
				else {
					GameActivity.GAME_ACT.mGameWindowManager.goBack();
				}
			}
			
			// Success shows the returned equip as the only entry of a reward dialog, with type 4
			// and unselected. Failure shows the server message.
			if (p.resultCode == 1) {
				ArrayList<EquipInfo> props = new ArrayList<EquipInfo>();
				EquipInfo e = p.equip;
				e.type = 4;
				e.selected = false;
				props.add(e);
				RewardDialog rewardDialog = new RewardDialog(GameActivity.GAME_ACT, props, (byte) 0);
				rewardDialog.showDialog();
				return;
			}
          MainUi.getInstance().animToast.show(p.resultMessage);
		}break;
		case 7003:
		{
			GameActivity.GAME_ACT.hidenLoading();
			RewardCodeRequest response = (RewardCodeRequest) cmd;
			new ItemOrderHandler(GameActivity.GAME_ACT, response);
		}
			break;
		case 16007:
		{
			SellOrderRequest p = (SellOrderRequest) GameProtocolUtil.getInstance().createProtocol(16006);
			// Requests 16006 again with fixed parameters: -1, 0, 0, 1 and empty text.
			p.setParams((byte)-1, 0, 0, 1,"");
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{16006});
		}
			break;
		case 16006:
		{
			// After a type 45 send, the page is refreshed through 2026 and 16001. Otherwise a
			// trade page is opened with the selection from gateReq.target, starting at index 0.
			if (stage == 45) {
				GameProtocolUtil.getInstance().sendRequest(this, new int[]{2026, 16001});
				return;
			}
			
			BourseTabPage page = new BourseTabPage();
			BourseTabPage st = gateReq.target;
            page.setSelection(st.selectedType, st.flagTwo, st.flagOne, st.message);
			page.setCurrentIndex(0);
			GameActivity.GAME_ACT.mGameWindowManager.showWindow(page);
			GameActivity.GAME_ACT.hidenLoading();
		}
			break;
		case 16001:
		{
			// A 16001 reply ends its chain by opening a freshly reset trade page.
			GameActivity.GAME_ACT.hidenLoading();
			BourseTabPage page = new BourseTabPage();
			page.reset();
			GameActivity.GAME_ACT.mGameWindowManager.showWindow(page);
		}
			break;
		case 16002:
		case 16005:
		{
			// 16002 and 16005 replies also lead to the reset trade page through 2026 and 16001.
			GameProtocolUtil.getInstance().sendRequest(this, new int[]{2026, 16001});
		}
			break;
		}
	}

}
