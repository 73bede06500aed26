package app.formation.ui;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

import app.command.GameProtocolUtil;
import app.ui.util.SoundPlayer;

public class RemoveOfficerClickListener implements View.OnClickListener {
    public final FormationPage2 page;

    public RemoveOfficerClickListener(FormationPage2 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Loading is shown before the request and hidden by the callback on success.
        SoundPlayer.play((byte) 0);
        GameActivity.GAME_ACT.showLoading();
        // A new callback per click carries this listener, so the reply can reach the page.
        GameProtocolUtil.getInstance().sendRequest(new OfficerRemovedCallback(this),
                new int[]{11039});
    }
}
