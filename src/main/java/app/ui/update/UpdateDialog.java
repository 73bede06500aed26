/*
 * Update prompt window that shows release notes from HTML and one button whose listener acts on
 * the download url. When forced, the exit control is hidden and closing the window exits the game;
 * otherwise closing continues the app and then notifies the optional callback. The static
 * accessors let UpdateClickListener reach the url, activity, frame and the helpers
 * isPlaceholderUrl, installApk and openUrl.
 */
package app.ui.update;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belleria.war2victory.activity.GameActivity;
import com.belleria.war2victory.service.UpdateService;
import com.belleria.war2victorylib.R;

import app.ui.util.AppUtil;
import app.ui.window.BaseWindow;
import app.ui.window.WindowFrame;

public class UpdateDialog extends BaseWindow {
    public final UpdateCallback callback;
    public final String contentHtml;
    public final String downloadUrl;
    /**
     * Set only in the constructor; it decides whether exit shows and what onClose does.
     */
    public boolean forced = false;
    public final String versionTag;

    public UpdateDialog(boolean forced, String contentHtml, String versionTag, String downloadUrl) {
        // No callback is given, so onClose skips the notification.
        this(forced, contentHtml, versionTag, downloadUrl, null);
    }

    public UpdateDialog(boolean force, String html, String versionTag, String downloadUrl, UpdateCallback callback) {
        super(GameActivity.GAME_ACT, null);
        this.forced = force;
        this.contentHtml = html;
        this.versionTag = versionTag;
        this.downloadUrl = downloadUrl;
        this.callback = callback;
        setTitleResource(R.string.S09837);
        // A forced update shows no exit control.
        setShowExit(!this.forced);
    }

    public static String getDownloadUrl(UpdateDialog dialog) {
        return dialog.downloadUrl;
    }

    public static boolean checkPlaceholderUrl(UpdateDialog dialog, String url) {
        return dialog.isPlaceholderUrl(url);
    }

    public static GameActivity getActivity(UpdateDialog dialog) {
        return dialog.activity;
    }

    public static boolean tryInstallApk(UpdateDialog dialog, String url) {
        return dialog.installApk(url);
    }

    public static WindowFrame getFrame(UpdateDialog dialog) {
        return dialog.frame;
    }

    public static boolean tryOpenUrl(UpdateDialog dialog, String url) {
        return dialog.openUrl(url);
    }

    @Override
    public View createInnerView() {
        ViewGroup bottomView = (ViewGroup) View.inflate(activity, R.layout.update_bottom_layout, null);
        Button skipButton = (Button) bottomView.findViewById(R.id.skip);
        skipButton.setText(R.string.S09839);
        skipButton.setOnClickListener(new UpdateClickListener(this));
        return bottomView;
    }

    @Override
    public View createContentView() {
        View root = View.inflate(activity, R.layout.update_layout, null);
        TextView textViewInfolist = (TextView) root.findViewById(R.id.text_cotent);
        // The notes are parsed as HTML, so tags format the text.
        textViewInfolist.setText(Html.fromHtml(contentHtml));
        return root;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
        // Hides the loading indicator once the dialog is shown.
        GameActivity.GAME_ACT.hidenLoading();
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onClose() {
        // A forced update ends the game on close and never calls the callback.
        if (forced) {
            GameActivity.GAME_ACT.exitGame();
            return;
        }
        // Runs before the callback, so the callback sees the app already continued.
        AppUtil.continueAfterUpdate(activity);
        if (callback != null) {
            callback.onComplete();
        }
    }

    public final boolean isUpdateServiceEnabled() {
        boolean enabled = false;
        try {
            // The service must be declared and enabled; an unknown component lands in the catch
            // and gives false.
            ServiceInfo info = GameActivity.GAME_ACT.getPackageManager().getServiceInfo(new ComponentName(GameActivity.GAME_ACT, UpdateService.class.getName()), 4);
            if (info != null && info.enabled) {
                enabled = true;
            }
            return enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // A "###" prefix marks a message to show instead of a download link
    public final boolean isPlaceholderUrl(String url) {
        // Empty or null urls are not placeholders; "###text" is, and a normal address is not.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("###")) {
            return true;
        }
        return false;
    }

    public final boolean openUrl(String url) {
        // Any exception, such as no app that handles the url, makes this return false.
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Uri dest = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", dest);
            GameActivity.GAME_ACT.startActivity(intent);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    public final boolean installApk(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // Each check returns false early: the url must end in .apk, external storage must be
            // mounted and UpdateService enabled; a url ending in .html goes on to openUrl instead.
            if (!url.endsWith(".apk")) {
                return false;
            }
            if (!"mounted".equals(Environment.getExternalStorageState())) {
                return false;
            }
            if (!isUpdateServiceEnabled()) {
                return false;
            }
            Intent intent = new Intent(this.activity, UpdateService.class);
            // The service receives the url under the extra key URL.
            intent.putExtra("URL", url);
            this.activity.startService(intent);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }
}
