/*
 * Plays the click sound and opens a PermissionPanel for the PlayerInfoDialog through the
 * activity's window manager; the dialog's onShow decides whether this button is visible.
 */
package app.mail;

import android.view.View;

import app.union.ui.PermissionPanel;
import app.ui.util.SoundPlayer;

/**
 * 部队成员
 */
public class UnionMemberClickListener implements View.OnClickListener {
    public final PlayerInfoDialog owner;

    public UnionMemberClickListener(PlayerInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.play((byte) 0);
        PermissionPanel dialog = new PermissionPanel(owner);
        owner.activity.mGameWindowManager.showWindow(dialog);
    }
}
