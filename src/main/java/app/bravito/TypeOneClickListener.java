/*
 * Click handler that plays a sound, shows loading and requests page 1 of type 1 contributions, 10
 * per page.
 */
package app.bravito;

import android.view.View;

import app.ui.util.SoundPlayer;

import com.belleria.war2victory.activity.GameActivity;

public class TypeOneClickListener implements View.OnClickListener {

    public final CapMovePage view;

    public TypeOneClickListener(CapMovePage view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        GameActivity.GAME_ACT.showLoading();
        // Single-argument constructor, so the result goes to the view's refreshPage2 or
        // showError2.
        ContributionRequest request = new ContributionRequest(view);
        request.requestPage((byte) 1, (byte) 10, 1);
    }
}
