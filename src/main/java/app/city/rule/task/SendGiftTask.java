/*
 * Looks up details by name with protocol 5009 and acts on the reply's status. Status 0 shows a
 * toast; any other value opens a UnionRankingPage for the stored status window. Loading is hidden
 * after either outcome, and replies with other ids are ignored.
 */
package app.city.rule.task;

import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.union.TorvaNorDetailPacket;
import app.city.rule.model.AllianceEntry;
import app.mainui.MainUi;
import app.union.ui.UnionRankingPage;

/**
 * 按名称查询详情，成功后打开页面
 *
 */
public class SendGiftTask extends CommandBase {

    public final AllianceEntry request;
    public SendGiftTask(AllianceEntry model) {
        this.request = model;
    }

    @Override
    public void execute() {
        super.execute();
        TorvaNorDetailPacket detailRequest = (TorvaNorDetailPacket)this.commandManager.createProtocol(5009);
        detailRequest.setName(request.name);
        this.commandManager.sendRequest(this,5009);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId){
            case 5009:
                TorvaNorDetailPacket response = (TorvaNorDetailPacket)command;
                // Only exactly 0 means not found; e.g. status 2 opens the page.
                if(response.status==0){
                    MainUi.getInstance().animToast.show(R.string.S50040);
                }else{
                    UnionRankingPage page = new UnionRankingPage(request.status);
                    this.windowManager.showWindow(page);
                }
                this.activity.hidenLoading();
                break;
            default:
                break;
        }
    }
}
