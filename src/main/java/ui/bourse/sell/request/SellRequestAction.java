/*
 * Sends a 16006 sell order request together with 16001, and when the 16006 result arrives it opens
 * a new BourseTabPage at the tab given by windowMode. The no-argument constructor opens tab 0.
 */
package ui.bourse.sell.request;

import app.city.rule.task.CommandBase;
import app.ui.bourse.BourseTabPage;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.command.trade.SellOrderRequest;
/**
 * 卖出界面触发回调任务
 */
public class SellRequestAction extends CommandBase
{
    /**
     * Passed to the BourseTabPage that opens after the 16006 result.
     */
    public int windowMode = 0;

    public SellRequestAction()
    {
        this(0);
    }

    public SellRequestAction(int mode)
    {
        windowMode = mode;
    }

    @Override
    public void execute()
    {
        SellOrderRequest data = (SellOrderRequest) GameProtocolUtil.getInstance()
                .createProtocol(
                        16006);
        // The parameters are set on the object returned by createProtocol before sendRequest runs
        // with the ids 16001 and 16006.
        data.setParams((byte) -1, 0, 0, 1, "");
        GameProtocolUtil.getInstance().sendRequest(this,
                new int[]
                        { 16001, 16006 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command)
    {
        switch (command.commandId)
        {

            // Only the 16006 result is handled; a 16001 result passes through the switch with no
            // action.
            case 16006:
            {
                activity.hidenLoading();
                BourseTabPage window = new BourseTabPage();
                window.reset();
                window.setCurrentIndex(windowMode);
                activity.mGameWindowManager.showWindow(window);
                break;
            }
        }
    }
}
