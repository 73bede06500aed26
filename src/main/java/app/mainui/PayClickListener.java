/*
 * On click, resets the activity's pay manager and hides the gift_red view inside the owner's gift
 * layout; no sound is played.
 */
package app.mainui;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victorylib.R;

public class PayClickListener implements View.OnClickListener {

    public final MainUi owner;

    public PayClickListener(MainUi owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        GameActivity.GAME_ACT.mPayManager.reset();
        this.owner.activityGiftLayout.findViewById(R.id.gift_red).setVisibility(View.GONE);

    }
}
