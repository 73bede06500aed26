/*
 * Runs item use as a chain of protocol replies, starting with 14032 sent with the message
 * timestamp. A 14032 reply whose resultCode is not 1 sends 5015 with the message text at once.
 * Result code 1 instead shows an ItemDetailView with the result message, and that alert's primary
 * button sends the same 5015. A 5015 reply sends 5013 and 5032, and the 5032 reply refreshes the
 * window, shows a toast and hides loading.
 */
package app.city.rule.task;

import com.belleria.war2victorylib.R;

import alert.AlertManager;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.union.TorvaNorRequest;
import app.command.legion.ItemUseCommand;
import app.city.rule.model.TimedMessage;
import app.mainui.MainUi;

/**
 * 联盟页面道具操作逻辑
 *
 */
public class BuyItemTask extends CommandBase {


    public final TimedMessage request;

    public BuyItemTask(TimedMessage itemInfo) {
        this.request = itemInfo;
    }

    @Override
    public void execute() {
        this.activity.showLoading();
        ItemUseCommand useCommand = (ItemUseCommand)this.commandManager.createProtocol(14032);
        useCommand.setParams(request.timestamp, 0);
        this.commandManager.sendRequest(this, 14032);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch(command.commandId) {
            case 5015:
                GameProtocolUtil.getInstance().sendRequest(this, 5013, 5032);
                break;
            case 5032:
                this.windowManager.refreshCurrentWindow();
                MainUi.getInstance().animToast.show(R.string.S550);
                this.activity.hidenLoading();
                break;
            case 14032:
                ItemUseCommand cmd = (ItemUseCommand)command;
                // On this path loading stays visible, since the 5015 chain ends by hiding it at
                // the 5032 reply.
                if(cmd.resultCode != 1){
                	TorvaNorRequest torvaNorRequest = (TorvaNorRequest) GameProtocolUtil.getInstance()
                			.createProtocol(5015);
                	torvaNorRequest.setText(request.text);
                	GameProtocolUtil.getInstance().sendRequest(BuyItemTask.this, 5015);
                	break;
                }
                ItemDetailView alert = new ItemDetailView(BuyItemTask.this,this.activity);
                alert.setMessage(cmd.resultMessage);
				AlertManager.show(this.activity, alert);
                this.activity.hidenLoading();
                break;
            default:
                break;
        }

    }
}
