/*
 * Plays sound 0, then when the rank config's state is 1 shows loading and sends command 5001 with
 * the MainUi as listener; for any other state it only shows a toast.
 */
package app.mainui;

import android.view.View;

import app.command.GameProtocolUtil;
import app.command.union.RankConfig;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class ConfirmActionListener implements View.OnClickListener {

    public final MainUi owner;
    public final RankConfig config;

    public ConfirmActionListener(MainUi owner, RankConfig config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public void onClick(View view) {

        SoundPlayer.play((byte) 0);

        // The state is read on each click, so a config changed after construction is honored.
        if (config.state == 1) {
            GameActivity.GAME_ACT.showLoading();
            GameProtocolUtil.getInstance().sendRequest(this.owner, new int[]{5001});
        } else {
            this.owner.animToast.show(R.string.nv01s731);
        }

    }
}
