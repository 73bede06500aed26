/*
 * Sends protocol 5033 with the entry's count as the rank. On the reply it opens a UnionInfoPage
 * for the entry's window and that count, and hides the loading shown by execute.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.command.union.TorvaNorRankResult;
import app.city.rule.model.ItemEntry;
import app.union.ui.UnionInfoPage;

/**
 * 排名查看面板
 *
 */
public class ShowReportTask extends CommandBase {

    /**
     * Read again when the reply arrives, so reassigning it in between changes the page shown.
     */
    public ItemEntry data;

    public ShowReportTask(ItemEntry model) {
        super();
        this.data = model;
    }

    @Override
    public void execute() {
        this.activity.showLoading();
        TorvaNorRankResult armyGroupdata_Item = (TorvaNorRankResult)this.commandManager.createProtocol(5033);
        armyGroupdata_Item.setRank(data.count);
        this.commandManager.sendRequest(this, 5033);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
		if (command.commandId == 5033) {
			UnionInfoPage page = new UnionInfoPage(data.item, this.data.count);
			this.windowManager.showWindow(page);
			this.activity.hidenLoading();
		}
    }
}
