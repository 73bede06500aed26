/*
 * On click, plays sound 0, sends command 22029 through the sendRequest overload that takes a
 * leading true flag with the MainUi as listener, then shows loading.
 */
package app.mainui;

import android.view.View;

import app.command.GameProtocolUtil;
import app.ui.util.SoundPlayer;
import com.belleria.war2victory.activity.GameActivity;

public class SuburbRequestClickListener implements View.OnClickListener {
    public final MainUi owner;

    public SuburbRequestClickListener(MainUi owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SoundPlayer.play((byte) 0);
        GameProtocolUtil.getInstance().sendRequest(true, this.owner, new int[]{22029});
        GameActivity.GAME_ACT.showLoading();
    }

}
