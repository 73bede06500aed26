/*
 * Buys on the market as a command task that listens to every reply in its chain. execute fills
 * 16004 from params and sends it, the 16004 reply requests 2026 and 1005, and the 1005 reply hides
 * loading and refreshes the current window.
 */
package app.game.march.request;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.game.march.model.MarketTradeParams;
import app.command.trade.MarketBuyCommand;

/**
 * A handler that performs the market buy flow (16004).
 *
 * <p>The flow is:</p>
 * <ul>
 *     <li>Send request 16004.</li>
 *     <li>When the server replies, request 2026 and 1005.</li>
 *     <li>When 1005 has finished, hide loading and call the window manager.</li>
 * </ul>
 */
public class MarketBuyHandler extends CommandBase {
    /**
     * Parameters used to initialize request 16004.
     */
    public final MarketTradeParams params;

    /**
     * Creates a {@link MarketBuyHandler} with the provided parameters.
     *
     * @param params trade amounts used to build the request packet
     */
    public MarketBuyHandler(MarketTradeParams params) {
        // Only the reference is kept, so writes to the params object made before execute still
        // reach the packet.
        this.params = params;
    }

    /**
     * Starts execution by sending request 16004.
     */
    @Override
    public void execute() {
        super.execute();
        MarketBuyCommand packet = (MarketBuyCommand) GameProtocolUtil.getInstance().createProtocol(16004);
        // Argument order is x, y, unit type, count. The packet must be filled before 16004 is
        // sent.
        packet.setParams(params.posX, params.posY, params.unitType, params.count);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{16004});
    }

    /**
     * Handles intermediate and final responses.
     *
     * @param command the command that has completed
     */
    @Override
    public void onCmmandFinished(BaseCommand command) {
        // Replies are told apart by commandId, and an id without a case here is ignored.
        switch (command.commandId) {
            case 16004: {
                // Request answered; request 2026 and 1005 next.
                int requests[] = {2026, 1005};
                // Sent whatever result code 16004 carries. 2026 has no case below, so only the
                // 1005 reply ends the flow.
                GameProtocolUtil.getInstance().sendRequest(this, requests);
            }
            break;
            // Loading stays visible until 1005 finishes, even after 2026 has replied.
            case 1005: {
                activity.hidenLoading();
                // The current window redraws after the reload, whatever result 1005 carries.
                windowManager.refreshCurrentWindow();
            }
            break;
        }
    }
}
