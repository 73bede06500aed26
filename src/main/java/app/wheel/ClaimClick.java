/*
 * Buy-button listener for a trigger offer. It plays click sound 0 and sends request 1035, and
 * ClaimCallback handles the reply, using this listener to get back to the dialog.
 */
package app.wheel;

import android.view.View;

import app.command.GameProtocolUtil;
import app.ui.util.SoundPlayer;

public class ClaimClick implements View.OnClickListener {
    public final TriggerDialog owner;

    public ClaimClick(TriggerDialog host) {
        this.owner = host;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        GameProtocolUtil.getInstance().sendRequest(new ClaimCallback(this), new int[] {
                1035
        });
    }
}
