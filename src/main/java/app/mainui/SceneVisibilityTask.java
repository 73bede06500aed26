package app.mainui;

import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

public class SceneVisibilityTask implements Runnable {

    public final MainUi owner;

    public SceneVisibilityTask(MainUi owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // Only scene types 0 and 1 show the wheel layout, but wheelVisibility is set to
        // View.VISIBLE in every scene.
        if (GameActivity.GAME_ACT.getCurrScene().getType() == (byte) 0
                || GameActivity.GAME_ACT.getCurrScene().getType() == (byte) 1) {
            this.owner.wheelLayout.setVisibility(View.VISIBLE);
        }

        this.owner.wheelVisibility = View.VISIBLE;
    }
}
