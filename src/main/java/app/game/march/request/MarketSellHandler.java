/*
 * The selling counterpart of MarketBuyHandler. params fill the 16003 packet, the 16003 reply
 * requests 2026 and 1005, and the 1005 reply hides loading and refreshes the current window.
 */
package app.game.march.request;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.game.march.model.MarketTradeParams;
import app.command.trade.MarketSellCommand;

/**
 * A handler that performs the market sell flow (16003).
 */
public class MarketSellHandler extends CommandBase {
    /**
     * Parameters used to initialize request 16003.
     */
    public final MarketTradeParams params;

    /**
     * Creates a {@link MarketSellHandler} with the provided parameters.
     *
     * @param params trade amounts used to build the request packet
     */
    public MarketSellHandler(MarketTradeParams params) {
        // Kept by reference, so the packet gets the field values as they stand when execute runs.
        this.params = params;
    }

    /**
     * Starts execution by sending request 16003.
     */
    @Override
    public void execute() {
        super.execute();
        MarketSellCommand packet = (MarketSellCommand) GameProtocolUtil.getInstance().createProtocol(16003);
        // Argument order is x, y, unit type, count. The packet is filled before 16003 is sent.
        packet.setParams(params.posX, params.posY, params.unitType, params.count);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{16003});
    }

    /**
     * Handles intermediate and final responses.
     *
     * @param command the command that has completed
     */
    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Dispatch is by commandId, and the break after each block keeps the 16003 step from
        // running into the 1005 step.
        switch (command.commandId) {
            case 16003: {
                // Request answered; request 2026 and 1005 next.
                int requests[] = {2026, 1005};
                // Sent whatever result code 16003 carries. 2026 has no case below.
                GameProtocolUtil.getInstance().sendRequest(this, requests);
            }
            break;
            // Only the 1005 reply hides loading and ends the flow.
            case 1005: {
                activity.hidenLoading();
                // The refresh runs after loading is hidden, whatever result 1005 carries.
                windowManager.refreshCurrentWindow();
            }
            break;
        }
    }
}
