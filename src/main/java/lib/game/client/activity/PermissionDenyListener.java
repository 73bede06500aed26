/*
 * A plain view click handler that does the same as PermissionConfirmListener, for a button inside
 * the game's own alert.
 */
package lib.game.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.belleria.war2victory.activity.GameActivity;

/**
 * The button of the in-game alert that tells of a refused permission: opens the app's page in the
 * system settings, where the permission can be granted.
 */
public class PermissionDenyListener implements View.OnClickListener {
    public final GameActivity activity;

    public PermissionDenyListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The package URI is built from the running app's name, so the right settings page opens
        // under whatever package the build uses.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
