/*
 * A dialog button handler that takes the player out of the game to the system's app details
 * screen; which button was pressed is ignored.
 */
package lib.game.client.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.belleria.war2victory.activity.GameActivity;

/**
 * The confirm button of the system dialog that tells of a refused permission: opens the app's
 * page in the system settings, where the permission can be granted.
 */
public class PermissionConfirmListener implements DialogInterface.OnClickListener {
    public final GameActivity activity;

    public PermissionConfirmListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_APPLICATION_DETAILS_SETTINGS with a package URI built from this app's own name
        // opens this app's page, not another one's.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
