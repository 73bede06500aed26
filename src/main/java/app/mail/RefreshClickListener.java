/*
 * Button in the visit-result message: shows loading and sends request 1012 again with the
 * PlayerInfoDialog as listener, so the reply goes through its onCmmandFinished once more.
 */
package app.mail;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;

public class RefreshClickListener implements View.OnClickListener {
    public final PlayerInfoDialog owner;

    public RefreshClickListener(PlayerInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        GameActivity.GAME_ACT.showLoading();
        GameProtocolUtil.getInstance().sendRequest(
                owner, new int[] {1012}
        );
    }
}
