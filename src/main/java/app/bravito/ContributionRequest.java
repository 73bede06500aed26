/*
 * Sends a contribution page request (command 20010) and routes the result to one of two receivers.
 * The two-argument constructor reports to an ArmyInfoPageView through refreshPage and showError;
 * the one-argument constructor reports to an AlertErrorHandler through refreshPage2 and
 * showError2. useListener picks the receiver, so only the one set by the chosen constructor is
 * called.
 */
package app.bravito;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.ContributionCommand;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class ContributionRequest implements CommandListener {

    /**
     * True when listener is the receiver, false when legacyListener is; the other one stays null.
     */
    public boolean useListener = false;
    public ArmyInfoPageView listener;
    public AlertErrorHandler legacyListener;

    /**
     * The legacy argument is not stored; only view receives results.
     */
    public ContributionRequest(ArmyInfoPageView view, ArmyInfoPageView legacy) {
        this.listener = view;
        useListener = true;
    }

    public ContributionRequest(AlertErrorHandler legacyListener) {
        this.legacyListener = legacyListener;
        useListener = false;
    }

    public final void sendCommand(byte type, byte itemsPerPage, int pageNumber) {
        // 20010 is the contribution command
        ContributionCommand command =
                (ContributionCommand) GameProtocolUtil.getInstance()
                        .createProtocol(20010);
        // Parameters go onto the command object before sendRequest, which is given this as
        // listener and the command id.
        command.setParams(type, itemsPerPage, pageNumber);
        GameProtocolUtil.getInstance().sendRequest(this, new int[]{command.commandId});
    }

    public void requestPage(byte type, byte itemsPerPage, int pageNumber) {
        sendCommand(type, itemsPerPage, pageNumber);
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // A reply for any other command id is reported with a generic string, each receiver
        // getting its own string resource.
        if (command.commandId != 20010) {
            if (useListener) {
                listener.showError(GameActivity.GAME_ACT.getText(R.string.unknown_state).toString());
            } else {
                legacyListener.showError2(GameActivity.GAME_ACT.getText(R.string.S50136).toString());
            }
            return;
        }
        // resultCode 1 means success; any other code shows the server's resultMessage.
        if (command.resultCode == 1) {
            if (useListener) {
                listener.refreshPage();
            } else {
                legacyListener.refreshPage2();
            }
        } else {
            if (useListener) {
                listener.showError(command.resultMessage);
            } else {
                legacyListener.showError2(command.resultMessage);
            }
        }
    }

}
