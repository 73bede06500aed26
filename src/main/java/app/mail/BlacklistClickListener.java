/*
 * Opens the blacklist confirmation alert for the PlayerInfoDialog's player, choosing the prompt by
 * the current blacklisted flag; the request itself is sent by the alert.
 */
package app.mail;

import android.view.View;

import com.belleria.war2victorylib.R;

import alert.AlertManager;

/**
 * 屏蔽或删除屏蔽
 */
public class BlacklistClickListener implements View.OnClickListener {

    public final PlayerInfoDialog owner;

    public BlacklistClickListener(PlayerInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertManager.show(owner.activity, new AsyncActionTask(
                this,
                owner.activity, 
                owner.blacklisted ? R.string.nv01s691 : R.string.nv01s695
        ));
    }
}
