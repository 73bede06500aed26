/*
 * Collects from the selected fields one request at a time. A click fills pending, and each 15008
 * reply sends the next collect. Once pending is empty, a 15006 request ends the run, and its reply
 * redraws the dialog.
 */
package app.norvodex.movecity;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.BaseCommand;
import app.command.CommandListener;
import app.command.GameProtocolUtil;
import app.command.map.CollectCommand;
import app.mainui.MainUi;
import app.ui.util.SoundPlayer;

import java.util.ArrayList;

/**
 * 野地列表的收获事件监听: collects (15008) from each picked field in turn, then asks the field
 * list (15006) again and shows it anew.
 */
public class GainClickListener implements View.OnClickListener, CommandListener {

    public final WildernessDialog dialog;
    /**
     * Ids still to collect; the head is removed as each request is sent.
     */
    public final ArrayList<Integer> pending = new ArrayList<Integer>();

    public GainClickListener(WildernessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        pending.clear();
        pending.addAll(WildernessDialog.getSelectedIds(dialog));
        // With nothing selected, no loading indicator is shown and no request is sent.
        if (pending.isEmpty()) {
            return;
        }
        GameActivity.GAME_ACT.showLoading();
        collectNext();
    }

    public final void collectNext() {
        CollectCommand cmd = (CollectCommand) GameProtocolUtil.getInstance().createProtocol(15008);
        // remove(0) removes by index, not the value 0, which keeps selection order: pending [4, 9]
        // collects 4 now and leaves [9].
        cmd.setLimit(pending.remove(0));
        GameProtocolUtil.getInstance().sendRequest(this, new int[] { 15008 });
    }

    @Override
    public void onCmmandFinished(BaseCommand command) {
        switch (command.commandId) {
        case 15008:
            // A failed collect only shows the reply's message; the run still moves on to the
            // remaining fields.
            if (command.resultCode != 1) {
                MainUi.getInstance().animToast.show(command.resultMessage);
            }
            if (!pending.isEmpty()) {
                collectNext();
            } else {
                GameProtocolUtil.getInstance().sendRequest(this, new int[] { 15006 });
            }
            break;
        case 15006:
            // The loading indicator shown on click is hidden only here, once the 15006 reply
            // arrives.
            GameActivity.GAME_ACT.hidenLoading();
            dialog.onShow();
            break;
        default:
            break;
        }
    }
}
