/*
 * Crash screen: onCreate sets an empty view, sends the crash details carried in the launch intent,
 * then shows a dialog. reportCrash copies the intent extras into a CrashReportRequest and passes
 * it to HttpLoader with this activity as the result callback. showCrashDialog inflates the crash
 * layout and binds its button, dismiss and cancel listeners to this activity.
 */
package com.belleria.war2victory.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belleria.war2victorylib.R;

import app.activity.listeners.DismissDialogClickListener;
import app.activity.listeners.FinishOnCancelListener;
import app.activity.listeners.FinishOnDismissListener;
import game.client.app.http.HttpLoader;
import app.http.callback.ResultCallback;
import lib.game.client.http.api.request.CrashReportRequest;

public class GameCrashActivity extends Activity implements ResultCallback {

    /**
     * 从Intent中读取崩溃信息并上报
     */
    public final void reportCrash() {
        // A missing intent or missing extras return without sending, and every exception is
        // caught, so onCreate still goes on to the dialog.
        try {
            Intent intent = this.getIntent();
            if (intent == null) {
                return;
            }
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }

            // Every field is read as a String, version code and API version included; an absent
            // key gives null in the request.
            String time = extras.getString("time");
            String message = extras.getString("crashMessage");
            String thread = extras.getString("crashThread");
            String progress = extras.getString("crashProgress");
            String trace = extras.getString("stackTrace");

            String packageName = extras.getString("packageName");
            String versionCode = extras.getString("versionCode");
            String versionName = extras.getString("versionName");
            String manufacturer = extras.getString("manufacturer");
            String model = extras.getString("modelNumber");
            String androidVersion = extras.getString("androidVersion");
            String apiVersion = extras.getString("apIVersion");

            String networkType = extras.getString("networkType");
            String resolution = extras.getString("resolution");

            String serviceId = extras.getString("gameServerID");
            String userId = extras.getString("userID");
            String playerId = extras.getString("playerID");

            String url = extras.getString("url");

            CrashReportRequest request = new CrashReportRequest(time, thread, message, progress, trace, packageName, versionCode, versionName, manufacturer, model, androidVersion, apiVersion, networkType, resolution, serviceId, userId, playerId, url);
            // This activity is passed as the ResultCallback for the upload.
            HttpLoader.load(request, this);
        } catch (Exception e) {
        }

    }

    @Override
    public void onResult(int type, String reason) {
    }

    public final void showCrashDialog() {
        try {
            Dialog dialog = new Dialog(this);
            View dialogView = View.inflate(this, R.layout.dialog_crash, null);
            // The button listener gets both the activity and the dialog; dismiss and cancel each
            // have their own listener tied to this activity.
            Button dialogButton = (Button) dialogView.findViewById(R.id.dialog_button);
            dialogButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
            dialog.setContentView(dialogView);
            dialog.setOnDismissListener(new FinishOnDismissListener(this));
            dialog.setOnCancelListener(new FinishOnCancelListener(this));
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(new View(this));
        try {
            // Reporting runs before the dialog is shown, and any exception from either step is
            // caught here as well.
            this.reportCrash();
            this.showCrashDialog();
        } catch (Exception e) {
        }

    }

}
