/*
 * Fetches fight data and opens FightShowWindow once the reply arrives. execute sets the cached
 * 20013 protocol to mode 1 and 19008 to request -1 on page 1. It then sends 15006, 19007, 19008,
 * 11027 and 20013 together, with this task as listener. Only the 20013 reply is handled; a failure
 * shows the server message as a toast and leaves loading shown.
 */
package app.ui.fightshow;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.army.IntelligenceData;
import app.command.army.ArmyCommandResultList;
import app.mainui.MainUi;

public class FightShowRequestTask extends CommandBase {
    public int mode = 0;

    public FightShowRequestTask() {
        this(0);
    }

    public FightShowRequestTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void execute() {
        super.execute();

        ArmyCommandResultList fightInfo = (ArmyCommandResultList) GameProtocolUtil.getInstance().createProtocol(20013);
        fightInfo.setMode(1);
        IntelligenceData data = (IntelligenceData) GameProtocolUtil.getInstance().createProtocol(19008);
        data.setRequest((byte) -1, 1);
        GameProtocolUtil.getInstance().sendRequest(this, new int[] {15006, 19007, 19008, 11027, 20013});
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        int protocolId = command.commandId;
        switch (protocolId) {
            case 20013:
                if (command.resultCode == 1) {
                    FightShowWindow window = new FightShowWindow();
                    // Tab 2 is FightShowPanel and tab 0 the army list page; a total of 0 opens the
                    // army list instead.
                    window.setCurrentIndex(((ArmyCommandResultList) command).total > 0 ? 2 : 0);
                    activity.mGameWindowManager.showWindow(window);

                    activity.hidenLoading();
                } else {
                    MainUi.getInstance().animToast.show(command.resultMessage);
                }
                break;
            default:
                break;
        }
    }
}
