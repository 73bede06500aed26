/*
 * Handles the update dialog's button, trying in order: show a message, start the APK download
 * service, open the url in a viewer, else report failure.
 */
package app.ui.update;

import android.view.View;

import com.belleria.war2victorylib.R;

import app.mainui.MainUi;
import app.ui.util.DialogHelper;
import app.ui.util.SoundPlayer;
import app.ui.window.WindowFrame;

public class UpdateClickListener implements View.OnClickListener {
    public final UpdateDialog dialog;

    public UpdateClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        WindowFrame frame;
        SoundPlayer.play((byte) 0);
        // A url such as "###Server busy" is shown as text with the first marker removed, giving
        // "Server busy".
        if (UpdateDialog.checkPlaceholderUrl(dialog, UpdateDialog.getDownloadUrl(dialog))) {
            DialogHelper.showMessage(UpdateDialog.getDownloadUrl(dialog).replaceFirst("###", ""), new EmptyClickListener(this));
        } else if (UpdateDialog.tryInstallApk(dialog, UpdateDialog.getDownloadUrl(dialog))) {
            ToastHelper.showToast(UpdateDialog.getActivity(dialog), R.string.nv01s115);
            frame = UpdateDialog.getFrame(dialog);
            frame.closeCurrentWindow();
        } else if (UpdateDialog.tryOpenUrl(dialog, UpdateDialog.getDownloadUrl(dialog))) {
            frame = UpdateDialog.getFrame(dialog);
            frame.closeCurrentWindow();
        } else {
            MainUi.getInstance().animToast.show(R.string.update_server_fail);
        }
    }
}
