/*
 * Sends protocol 5010 with the entry's count as group rank. A 5010 reply with pageIndex 0 hides
 * loading and shows a toast. Any other pageIndex fills the 5008 packet with the reply's page
 * range, the entry's type and that page index, then sends 5008. The 5008 reply refreshes the
 * current window and hides loading.
 */
package app.city.rule.task;

import com.belleria.war2victorylib.R;

import app.command.BaseCommand;
import app.command.union.JoinPacket;
import app.command.union.DiplomacyListPacket;
import app.city.rule.model.TroopEntry;
import app.mainui.MainUi;

/**
 * 请求更新兵种数量
 *
 */
@Deprecated
public class UpdateTroopTask extends CommandBase {

    public final TroopEntry request;
    public UpdateTroopTask(TroopEntry model) {
        this.request = model;
    }

    @Override
    public void execute() {
        this.activity.showLoading();
        JoinPacket troopPacket = (JoinPacket)this.commandManager.createProtocol(5010);
        troopPacket.setGroupRank(request.count);
        this.commandManager.sendRequest(this, 5010);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch(command.commandId) {
            case 5008:
                this.windowManager.refreshCurrentWindow();
                this.activity.hidenLoading();
                break;
            case 5010:
                JoinPacket troopPacket = (JoinPacket)command;
                // Example: pageIndex 3 with startPage 1 and endPage 5 asks 5008 for page 3 of type
                // request.type within range 1 to 5.
                if(troopPacket.pageIndex == 0){
                    this.activity.hidenLoading();
                    MainUi.getInstance().animToast.show(R.string.S50040);
                }else{
                    DiplomacyListPacket diplomacyListPacket = (DiplomacyListPacket)this.commandManager.createProtocol(5008);
                    diplomacyListPacket.setPageRange(troopPacket.startPage, troopPacket.endPage);
                    diplomacyListPacket.requestPage(request.type, troopPacket.pageIndex);
                    this.commandManager.sendRequest(this, 5008);
                }
                break;
            default:
                break;
        }

    }
}
