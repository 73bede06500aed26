/*
 * Requests a new code image. It shows loading, plays the click sound, sets an empty code on the
 * protocol 1034 command and sends it. CheckCodeLoadListener then shows the image and re-arms the
 * button.
 */
package check.code;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.system.CheckCodeCommand;
import app.ui.util.SoundPlayer;

public class CheckCodeRefreshClickListener implements View.OnClickListener {
    public final CheckCodeDialog dialog;

    public CheckCodeRefreshClickListener(CheckCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CheckCodeDialog.getActivity(dialog).showLoading();
        SoundPlayer.play((byte) 0);

        CheckCodeCommand command = (CheckCodeCommand) GameProtocolUtil.getInstance().createProtocol(1034);
        // This path sends an empty code; the submit path sends the typed text through the same
        // command id.
        command.setCode("");
        GameProtocolUtil.getInstance().sendRequest(new CheckCodeLoadListener(this), new int[]{1034});
    }

}
