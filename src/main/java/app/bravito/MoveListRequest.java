/*
 * Sends a move list page request (command 20008) and reports the outcome to an ArmyInfoPageView:
 * refreshPage on success, showError otherwise. Each page change or pull creates a new instance.
 */
package app.bravito;

import android.content.Context;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.army.AlertQuery;

import com.belleria.war2victorylib.R;

public class MoveListRequest implements CommandListener {

    public ArmyInfoPageView listener;
    public Context context;

    public MoveListRequest(Context context, ArmyInfoPageView listener) {
        this.listener = listener;
        this.context = context;
    }

    public void fetchPage(byte type, byte itemsPerPage, int pageNumber) {
        sendPageRequest(type, itemsPerPage, pageNumber);
    }

    public final void sendPageRequest(byte type, byte itemsPerPage, int pageNumber) {
        // 20008 is the move list command
        AlertQuery command =
                (AlertQuery) GameProtocolUtil.getInstance()
                        .createProtocol(20008);
        // Type, page size and page number are set on the command object before it is sent with
        // this as listener.
        command.setParams(type, itemsPerPage, pageNumber);
        GameProtocolUtil.getInstance().sendRequest(this, new int[] { command.commandId });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        // A reply for another command id becomes the unknown_state text from context.
        if (command.commandId != 20008) {
            listener.showError(context.getText(R.string.unknown_state).toString());
            return;
        }
        // resultCode 1 means success; other codes pass resultMessage to the listener.
        if (command.resultCode == 1) {
            listener.refreshPage();
        } else {
            listener.showError(command.resultMessage);
        }
    }

}
