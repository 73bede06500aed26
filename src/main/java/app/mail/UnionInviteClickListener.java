/*
 * Plays the click sound and shows the ApplyTask confirmation for the union invite; the request is
 * sent by ApplyTask's primary click, not here.
 */
package app.mail;

import android.view.View;

import com.belleria.war2victorylib.R;

import alert.AlertManager;
import app.ui.util.SoundPlayer;

/**
 * 邀请入盟
 */
public class UnionInviteClickListener implements View.OnClickListener {

    public final PlayerInfoDialog owner;

    public UnionInviteClickListener(PlayerInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);

        AlertManager.show(owner.activity,
                new ApplyTask(this,
                        owner.activity,
                        R.string.S09931
                )
        );
    }
}
