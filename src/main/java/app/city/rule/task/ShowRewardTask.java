/*
 * Shows loading and sends 1017, 5001 and 5024. Only the 5024 reply is handled, by opening an
 * AllyPanel and hiding loading.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.union.ui.AllyPanel;

/**
 * 显示奖励列表
 *
 */
public class ShowRewardTask extends CommandBase {


    @Override
    public void execute() {
        this.activity.showLoading();
        this.commandManager.sendRequest(this, 1017, 5001, 5024);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
            case 5024:
                AllyPanel reward = new AllyPanel();
                this.windowManager.showWindow(reward);
                this.activity.hidenLoading();
                break;
        }

    }
}
