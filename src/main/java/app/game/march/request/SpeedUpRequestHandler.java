package app.game.march.request;

import app.city.rule.task.CommandBase;
import app.command.BaseCommand;
import app.command.GameProtocolUtil;
import app.game.march.model.MarchParams;
import app.command.trade.SpeedUpPacket;

/**
 * A handler that performs the march speed-up request flow.
 */
public class SpeedUpRequestHandler extends CommandBase {
    /**
     * Parameters used to initialize request 16003.
     */
    public final MarchParams params;

    /**
     * Creates a {@link SpeedUpRequestHandler} with the provided parameters.
     *
     * @param params speed-up parameters used to build the request packet
     */
    public SpeedUpRequestHandler(MarchParams params) {
        this.params = params;
    }

    /**
     * Starts execution by sending request 16003.
     */
    @Override
    public void execute() {
        super.execute();
        SpeedUpPacket packet = (SpeedUpPacket) GameProtocolUtil.getInstance().createProtocol(16003);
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
                windowManager.refreshCurrentWindow();
            }
            break;
        }
    }
}
