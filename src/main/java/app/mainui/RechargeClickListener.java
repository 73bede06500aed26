/*
 * On click, calls release on the game activity's pay manager; no sound plays and the owner is not
 * used.
 */
package app.mainui;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

public class RechargeClickListener implements View.OnClickListener {

    public final MainUi owner;

    public RechargeClickListener(MainUi owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        GameActivity.GAME_ACT.mPayManager.release();
    }
}
