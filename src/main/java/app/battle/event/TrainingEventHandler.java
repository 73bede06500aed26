/*
 * Sends training and troop requests and follows the server replies through to a final window
 * change. send reads the message type into eventType, keeps the message, shows loading and sends
 * 3001, 3004 or 8019. onCmmandFinished dispatches on the finished commandId and sends more
 * requests until a reply that hides loading, such as 4001 or 2026. For type 3 the chain is 3001,
 * then 3005 and 3006, then 1005 and 2026.
 */
package app.battle.event;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

import app.battle.line.Army;
import app.army.data.CommandEvent;
import app.army.data.CommandEventTroop;
import app.army.data.Message;
import app.army.data.MessageSender;
import alert.AlertManager;
import app.factory.view.MilitaryFactoryPage;
import app.mainui.MainUi;
import app.share.coordinate.PayConfirmDialog;
import ui.resourcebar.ResourceBarView;
import app.ui.scientific.TechMainWindow;
import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.military.CommandBattleData;
import app.command.military.RuleTrainingCommand;
import app.command.item.TroopResponse;
import app.ui.util.UiHelper;

public class TrainingEventHandler implements CommandListener, MessageSender,EventHandler{
  
  public final String tag="TrainingEvent";
  public int eventType;
  /**
   * Army of the last type 3 or 83 message; its task type picks the toast after 2026.
   */
  public Army torvaNor;
  
  public CommandEvent trainingEvent;

  public CommandEventTroop trainingResult;

  public TrainingEventHandler(){}

  @Override
  public void send(Message msg){
    GameActivity act = GameActivity.GAME_ACT;
    eventType = msg.getType();

    switch (eventType){
      case 3:
      {
        trainingEvent = (CommandEvent)msg;
        // Types 3 and 83 differ only in the protocol sent, 3001 or 3004, and both replies share
        // one branch below.
        torvaNor = trainingEvent.army;
        CommandBattleData cbd = (CommandBattleData)GameProtocolUtil.getInstance().createProtocol(3001);
        cbd.setData(trainingEvent.training);
        act.showLoading();
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{3001});
      }
      break;
      case 17:
      case 34:
      {
        act.showLoading();
        TroopResponse troop_res = (TroopResponse)GameProtocolUtil.getInstance().createProtocol(8019);
        act.showLoading();
        // trainingResult keeps the troop id so the 8019 reply branch can read it again.
        trainingResult = (CommandEventTroop)msg;
        troop_res.setData(trainingResult.troopId);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{8019});
      }
      break;
      case 83:
      {
        trainingEvent = (CommandEvent)msg;
        torvaNor = trainingEvent.army;
        RuleTrainingCommand cbd = (RuleTrainingCommand)GameProtocolUtil.getInstance().createProtocol(3004);
        cbd.setData(trainingEvent.training);
        act.showLoading();
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{3004});
      }
      break;
      
    }   
  }
  
  @Override
  public void onCmmandFinished(BaseCommand base) {
    GameActivity act = GameActivity.GAME_ACT; 
    switch (base.commandId) {
      case 8019:
        TroopResponse troop_res = (TroopResponse) base;
        // -2 is checked first; every other resultCode is split by code and subCode below.
        if (troop_res.resultCode != -2) {
          if (troop_res.code == 2) {
            switch (troop_res.subCode) {
            // Code 2 with subCode 1 sends 2003; subCode -1 ends loading with the server's error
            // message.
            case 1:
              GameProtocolUtil.getInstance().sendRequest(this, new int[]{2003});
              UiHelper.parseLeadingZeroInt(trainingResult.troopId);
              break;
            case -1:
              act.hidenLoading();
              MainUi.getInstance().animToast.show(troop_res.errorMessage);
              break;
            }
          } else if (troop_res.code == 16) {
            switch (troop_res.subCode) {
            case 1:
              // Code 16 with subCode 1 joins the 3006 step, which leads to 2026, so for type 34
              // the window closes there.
              GameProtocolUtil.getInstance().sendRequest(this, new int[]{3006});
              break;
            case -1:
              act.hidenLoading();
              MainUi.getInstance().animToast.show(troop_res.errorMessage);
              break;
            }

          } else if (troop_res.code == 101) {
            // Code 101 sends 1005 first in any case, then uses resultCode: 1 adds 4001, -1 shows
            // the result message, and anything else just ends loading.
            GameProtocolUtil.getInstance().sendRequest(this, new int[]{1005});
            switch (troop_res.resultCode) { 
              case 1:
                GameProtocolUtil.getInstance().sendRequest(this, new int[]{4001});
                break;
              case -1:               
                act.hidenLoading();
                MainUi.getInstance().animToast.show(troop_res.resultMessage);
                break;
              default:
                act.hidenLoading();
                break;
            }
          } 
        }else{
          //弹出充值窗口
          act.hidenLoading();
          PayConfirmDialog payDialog = new PayConfirmDialog(act);
          AlertManager.show(act, payDialog); 
        }
        break;
      case 4001:
        // Only type 17 opens the tech window; the scene is refreshed for every 4001 reply.
        if(eventType == 17){
          TechMainWindow tech = new TechMainWindow();
          GameActivity.GAME_ACT.mGameWindowManager.showWindow( tech);
        }
        GameActivity.GAME_ACT.getSceneManager().refreshViews();
        act.hidenLoading();
        break;
      case 4002:
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{8005, 12001, 12005, 2003, 4001});
        break;
      case 4003:
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{4001});
        break;
      case 4004:
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{17001, 4001});
        break;
      case 2026:
        // Type 34 just closes the window; types 3 and 83 refresh task tips, mark the factory page
        // for refresh and either return to the training window or go back.
        if (eventType == 34) {
          act.mGameWindowManager.closeCurrentWindow();
          act.hidenLoading();
        } else if (eventType == 3 || eventType == 83) {
          MainUi.getInstance().refreshTaskTip();
          MilitaryFactoryPage.needsRefresh = true;
          // With no window on the event the manager goes back; otherwise the stored window is
          // shown on a chosen page and refreshed.
          if (trainingEvent.window == null) {
            GameActivity.GAME_ACT.mGameWindowManager.goBack();
          } else {
            // 类型14选第二页，类型7选第三页，其它不切换
            if (trainingEvent.army.task.type == 14) {
              trainingEvent.window.setCurrentIndex(1);
            } else if (trainingEvent.army.task.type == 7) {
              trainingEvent.window.setCurrentIndex(2);
            }
            GameActivity.GAME_ACT.mGameWindowManager.showWindow(trainingEvent.window);
            trainingEvent.window.onRefresh();
          }
          act.hidenLoading();
          // Task type 14 selects the S11064 toast, any other type S50139.
          MainUi.getInstance().animToast.show(torvaNor.task.type == 14 ? R.string.S11064 : R.string.S50139);
        }
        // Runs for every 2026 reply, whatever eventType is.
        ResourceBarView.getInstance().reload();
        break;
        
      case 3001:
      case 3004:
        // Only result 1 goes on to 3005 and 3006; any other code hides loading and stops.
        if(base.resultCode == 1){
          GameProtocolUtil.getInstance().sendRequest(this, new int[]{3005, 3006});
        }else{
          act.hidenLoading();
        }
        break;   
      case 3006:
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{1005, 2026});
        GameActivity.GAME_ACT.getSceneManager().refreshViews();
        break;
        
      // 11027 returns straight after closing the window.
      case 11027:
        act.hidenLoading();
        GameActivity.GAME_ACT.mGameWindowManager.closeCurrentWindow();
        return;
    }
  }
}
