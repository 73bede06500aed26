/*
 * Asks the server for the detail of one move (command 20009) and reports back to an
 * AlertPageCallback: onRefresh on success, showError otherwise. MoveItemClickListener creates one
 * per click with the adapter as callback.
 */
package app.bravito;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.MoveDetailCommand;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class MoveDetailRequest implements CommandListener {

    public AlertPageCallback callback;

    public MoveDetailRequest(AlertPageCallback callback) {
        this.callback = callback;
    }

    public void fetchDetail(byte state, long id) {
        sendDetailRequest(state, id);
    }

    public final void sendDetailRequest(byte state, long id) {
        // 20009 is the move detail command
        GameProtocolUtil protocolUtil = GameProtocolUtil.getInstance();
        MoveDetailCommand command =
                (MoveDetailCommand) protocolUtil
                        .createProtocol(20009);
        // state and id come from the clicked list item; parameters are set before the request is
        // sent.
        command.setParams(state, id);
        protocolUtil.sendRequest(this, new int[] { command.commandId });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // A reply for any other command id becomes a generic error string.
        if (command.commandId != 20009) {
            callback.showError(GameActivity.GAME_ACT.getText(R.string.S50136).toString());
            return;
        }
        // resultCode 1 means success; other codes pass the server's resultMessage on.
        if (command.resultCode == 1) {
            callback.onRefresh();
        } else {
            callback.showError(command.resultMessage);
        }
    }

}
