/*
 * Prepares the 5008 list packet and sends 1017 and 5001. When the 5001 reply arrives, it hides
 * loading and opens an AllianceStatePage with a null argument. The 1017 reply is not handled here.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.command.union.DiplomacyListPacket;
import app.union.ui.AllianceStatePage;

/**
 * 打开联盟状态页面
 *
 */
public class ShowMapTask extends CommandBase {


    @Override
    public void execute() {
        super.execute();
        DiplomacyListPacket diplomacyListPacket = (DiplomacyListPacket)this.commandManager.createProtocol(5008);
        diplomacyListPacket.requestPage((byte)0, 1);
        diplomacyListPacket.reset();

        this.commandManager.sendRequest(this, 1017, 5001);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 5001:
                this.activity.hidenLoading();
                AllianceStatePage mpage = new AllianceStatePage(null);
                this.windowManager.showWindow(mpage);
                break;
        }

    }


}
