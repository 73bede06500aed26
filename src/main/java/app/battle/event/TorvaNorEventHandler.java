/*
 * Turns army and group messages into server requests and reacts to the replies, often by chaining
 * further requests before closing or opening a window. send stores the message in the field for
 * its type, records eventType, shows loading and sends the matching protocol. onCmmandFinished
 * dispatches on the finished commandId and reads eventType and the stored message to choose the
 * next step. Because that state lives in fields, a new send before a chain finishes replaces what
 * the earlier chain will read.
 */
package app.battle.event;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.army.data.ArmyData;
import app.army.data.FightData;
import app.army.data.MergeData;
import app.army.data.Message;
import app.army.data.MessageSender;
import app.army.data.MoveData;
import app.army.data.RecallData;
import app.army.data.StateMessage;
import app.army.data.StationData;
import app.army.data.TroopData;
import app.army.data.ValueMessage;
import app.mail.PlayerInfoDialog;
import app.mainui.MainUi;
import app.union.ui.UnionFragment;
import app.union.ui.MoveArmyWindow;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.union.DiplomacyListPacket;
import app.command.union.FightRequest;
import app.command.union.GroupEntry;
import app.command.union.GroupInfoRequest;
import app.command.union.RecallRequest;
import app.command.union.SplitRequest;
import app.command.union.StationRequest;
import app.command.union.TroopRequest;
import app.command.player.TargetPlayerInfo;

public class TorvaNorEventHandler implements CommandListener, MessageSender, EventHandler {
  
  public final String tag="TorvaNorEvent";  
  
  public final GameActivity activity=GameActivity.GAME_ACT;
  
  /**
   * Message type of the last send; replies use it to tell which flow they belong to, such as 63
   * for troops or 77 for removing a group.
   */
  public int eventType;
  
  public StateMessage groupInfo;
  
  public TroopData troopInfo;
  
  public FightData fightInfo;
  
  public MoveData moveInfo;
  
  public RecallData recallInfo;
  
  public StationData stationInfo;
  
  public MergeData mergeInfo;
  
  public ValueMessage splitInfo;
  
  public ArmyData armyInfo;
  
  public TorvaNorEventHandler() {

  }

  @Override
  public void send(Message msg) {
    // Loading stays shown until a reply branch calls hidenLoading, which for most types happens
    // only at the end of the chain.
    activity.showLoading();
    eventType = msg.getType();
    switch (eventType) {
      case 56:
      {
        groupInfo = (StateMessage) msg;
        DiplomacyListPacket troopCapacityPacket = (DiplomacyListPacket) GameProtocolUtil
            .getInstance().createProtocol(5008);
        troopCapacityPacket.setGroupState(groupInfo.mode, groupInfo.state);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{5008});
        break;
      }
      case 63:
      {
        troopInfo = (TroopData)msg;
        TroopRequest troop_req = (TroopRequest)GameProtocolUtil.getInstance().createProtocol(5011);
        troop_req.setTroops(troopInfo.troops);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{5011});
        break;
      }
      case 66:
      {
        this.fightInfo = (FightData)msg;
        FightRequest fight_req = (FightRequest)GameProtocolUtil.getInstance().createProtocol(5005);
        fight_req.setFightId(fightInfo.fightId);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{5005});
        break;
      }
      // Type 67 builds no packet of its own; it sends 5016 and 5003, and the 5003 reply opens the
      // move window from moveInfo.
      case 67:
        this.moveInfo = (MoveData)msg;
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{5016,5003});
        break;
      case 69:
      {
        this.recallInfo = (RecallData)msg;
        RecallRequest recall_req = (RecallRequest)GameProtocolUtil.getInstance().createProtocol(5004);
        recall_req.setRecallId(recallInfo.targetName);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{5004});
        break;
      }
      case 73:
      {
        this.stationInfo = (StationData)msg;
        StationRequest req = (StationRequest)GameProtocolUtil.getInstance().createProtocol(5025);
        req.setStationId(stationInfo.stationId);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{5025});
        break;
      }
      case 74:
      {
        this.mergeInfo = (MergeData)msg;
        TargetPlayerInfo req = (TargetPlayerInfo)GameProtocolUtil.getInstance().createProtocol(24002);
        req.setPlayerId(mergeInfo.playerId);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{24002});
        break;
      }
      case 76:
      {
        splitInfo = (ValueMessage)msg;
        SplitRequest req = (SplitRequest)GameProtocolUtil.getInstance().createProtocol(5020);
        req.setSplit(splitInfo.value, splitInfo.flag);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{5020});
        break;
      }
      case 77:
      {
        armyInfo = (ArmyData)msg;
        GroupInfoRequest req = (GroupInfoRequest)GameProtocolUtil.getInstance().createProtocol(5019);
        req.setGroupInfo(armyInfo.armyId, armyInfo.groupId);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{5019});
        break;
      }
    } 
  }

  @Override
  public void onCmmandFinished(BaseCommand base) {
    // A resultCode of -1 on any reply closes the current window, hides loading and shows the error
    // toast, then returns before the commandId dispatch.
    switch(base.resultCode){
    case -1:
      //服务器错误
      GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
      activity.hidenLoading();
      MainUi.getInstance().animToast.show(R.string.S09682);
      return;      
    }
    
    String tips;
    // Several replies only chain on: 5005 success leads to 5003, 5004 to 5003, 5025 to 5024, 5011
    // or 5022 success to 1005 and 5001, and 5020 or 5019 to 5008.
    switch(base.commandId){
    case 5001:
      activity.hidenLoading();
      // Only the troop flow (type 63) opens the union window here; for other types this reply just
      // hides loading.
      if(eventType == 63){
        UnionFragment groupWindow = new UnionFragment();
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(groupWindow);
        MainUi.getInstance().animToast.show(R.string.S191);
      }
      break;
    case 5008:
      activity.hidenLoading();
      // 5008 ends the group flows: type 56 closes the window, while split (76) and group removal
      // (77) also show their own toast.
      switch (eventType) {
        case 56:
          GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
          break;
        case 76:
          GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
          MainUi.getInstance().animToast.show(R.string.S430);
          break;
        case 77:          
          GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
          MainUi.getInstance().animToast.show(R.string.S420);
          break;
        default:
          break;
      }
      break;
    case 5005:
      // A fight request that returns 1 continues with 5003; any other code shows the server's
      // message and stops.
      if(base.resultCode == 1){
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{5003});
      }else{
        activity.hidenLoading();
        MainUi.getInstance().animToast.show(base.resultMessage);
      }
      break;
    case 5003:
      
      // The 5003 reply ends the recall, move and fight flows; for other types it only hides
      // loading.
      if(eventType == 69){
        GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
        MainUi.getInstance().animToast.show(R.string.S09930);
      }else if(eventType == 67){
        MoveArmyWindow move = new MoveArmyWindow(moveInfo.armyId, moveInfo.targetId);
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(move);        
      }else if(eventType == 66){
        // Attack uses the army id from moveInfo and the target from fightInfo.
        MoveArmyWindow attack = new MoveArmyWindow(moveInfo.armyId, fightInfo.target);
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(attack);        
      }      
      activity.hidenLoading();
      break;
    case 5004:
      GameProtocolUtil.getInstance().sendRequest(this, new int[]{5003});
      break;
    case 5024:
      if(eventType == 73){
        GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
        activity.hidenLoading();
        // The S09642 text is filled with the commander name of the stored station message.
        tips = String.format(activity.getString(R.string.S09642), stationInfo.commanderName);
        MainUi.getInstance().animToast.show(tips);
      }      
      break;
    case 5025:
      GameProtocolUtil.getInstance().sendRequest(this, new int[]{5024});
      break;
    case 24002:
      if(eventType == 74){
        activity.hidenLoading();
        // mergeInfo.type is narrowed to a byte for the dialog.
        PlayerInfoDialog infoDialog = new PlayerInfoDialog(mergeInfo.tabHost, (byte) mergeInfo.type, mergeInfo.playerId);
        GameActivity.GAME_ACT.mGameWindowManager.showWindow(infoDialog);      
      }
      break;
    case 5020:
      DiplomacyListPacket divisionPacket = (DiplomacyListPacket) GameProtocolUtil.getInstance()
          .createProtocol(5008);
      // Looks up the entry of the split group by its flag in the packet returned for 5008.
      GroupEntry info = divisionPacket.groupsByType.get(splitInfo.flag);
      int state = info.state;
      int count = info.count;
      // Only state 1 with a count above 1 is decremented: state 1 and count 3 gives 2, count 1
      // stays 1, and any other state keeps its count.
      if (state == 1 && count > 1) {
        info.count = --count;
      }
      // The group state is set from the flag and the possibly reduced count before the flag's
      // entry is removed, then 5008 is sent to finish the split.
      divisionPacket.setGroupState(splitInfo.flag, info.count);
      divisionPacket.remove(splitInfo.flag);
      GameProtocolUtil.getInstance().sendRequest(this, new int[]{5008});
      break;
    case 5011:
    case 5022:

      // A result of 1 continues to 1005 and 5001, 2 shows a fixed toast, and any other code shows
      // the server message; the latter two close the window and end loading.
      if(base.resultCode == 1){
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{1005, 5001});
      }else if(base.resultCode == 2){
        GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
        activity.hidenLoading();
        MainUi.getInstance().animToast.show(R.string.nv01s192);
      }else{
        GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
        activity.hidenLoading();
        MainUi.getInstance().animToast.show(base.resultMessage);
      }
      break;
      
    case 5027:
      GameProtocolUtil.getInstance().sendRequest(this, new int[]{24002,5032});      
      break;
    case 5012:
      GameProtocolUtil.getInstance().sendRequest(this, new int[]{1005, 5001});
      break;      
    case 5019:
      // 5008 is sent for every type, but the group is taken out of the 5008 packet only for type
      // 77.
      if(eventType == 77){
        //从列表中移除
        DiplomacyListPacket divisionPacket3 = (DiplomacyListPacket) GameProtocolUtil.getInstance()
            .createProtocol(5008);
        divisionPacket3.remove(armyInfo.groupId);
      } 
      GameProtocolUtil.getInstance().sendRequest(this, new int[]{5008});
      break;
  }
}
}
