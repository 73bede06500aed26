/*
 * Sends protocol 14004 carrying the record's end time. When the reply arrives, it opens a
 * UnionMessagePage built from the record's target, content, title and start time. Loading is shown
 * by execute and hidden only after a 14004 reply.
 */
package app.city.rule.task;

import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.legion.UnionMessageContent;
import app.city.rule.model.CommandRecord;
import app.union.ui.UnionMessagePage;

/**
 * 建筑/连队
 *
 */
public class BuildPlanTask extends CommandBase {

    public final CommandRecord request;
    public BuildPlanTask(CommandRecord model) {
        this.request = model;
    }

    @Override
    public void execute() {
        this.activity.showLoading();
        UnionMessageContent buildQueueCommand = (UnionMessageContent)GameProtocolUtil.getInstance().createProtocol(14004);
        buildQueueCommand.setTime(request.endTime);
        GameProtocolUtil.getInstance().sendRequest(this, 14004);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
		if (command.commandId == 14004) {
			UnionMessagePage page = new UnionMessagePage(request.target, request.content, request.title, request.startTime);
			this.windowManager.showWindow(page);
			this.activity.hidenLoading();
		}
    }
}
