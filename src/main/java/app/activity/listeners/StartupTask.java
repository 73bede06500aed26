package app.activity.listeners;

import android.content.SharedPreferences;

import account.exception.ResponseException;
import account.exception.ServerException;
import account.exception.ServerResponseException;
import account.service.AccountManager;
import app.command.AppConfig;
import com.belleria.war2victory.activity.GameActivity;

import java.net.ConnectException;

/**
 * Fetches the server time, then posts exactly one follow-up to the UI thread: the privacy policy
 * dialog or the permission check.
 */
public class StartupTask implements Runnable {
    public final GameActivity activity;
    public final SharedPreferences preferences;

    public StartupTask(GameActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            long timeout = AccountManager.getServerTime();
            // A server time newer than the stored time stamp shows the privacy policy dialog again
            if (timeout > this.preferences.getLong("time_stamp", -1)) {
                AppConfig.policyTime = timeout;
                this.activity.runOnUiThread(new ShowPrivacyPolicyTask(this));
                return;
            }
            this.activity.runOnUiThread(new CheckPermissionTask(this));
        } catch (ConnectException err) {
            err.printStackTrace();
            this.activity.runOnUiThread(new CheckPermissionTask(this));
        } catch (ResponseException | ServerException | ServerResponseException err2) {
            err2.printStackTrace();
            this.activity.runOnUiThread(new CheckPermissionTask(this));
        }
    }
}
