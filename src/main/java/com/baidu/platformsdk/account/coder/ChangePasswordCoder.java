/*
 * Sends an access token together with the old and new passwords under operation code 13, and marks
 * the response "ok" when the server status is 0. create fills the three fields and sets mode 4
 * with the shared PlatformConfig. getUrl prefers SdkConfig.SERVER_URL, and onResult only defers to
 * the base class.
 */
package com.baidu.platformsdk.account.coder;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;

public class ChangePasswordCoder extends GenericRequest<Void> {
    public final static short requestType = 13;

    /**
     * These three fields are written by create and read back only in buildParams. They go into the
     * request exactly as given, with no null or empty check.
     */
    public String accessToken;
    public String oldPassword;
    public String newPassword;

    public ChangePasswordCoder(Context context, String url,
                               PlatformConfig pc) {
        super(context, url, pc);
    }

    public static ChangePasswordCoder create(Context context, String accessToken,
                                           String oldPassword, String newPassword) {
        ChangePasswordCoder coder = new ChangePasswordCoder(context, SdkConfig.SERVER_URL,
                PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(requestType);

        coder.accessToken = accessToken;
        coder.oldPassword = oldPassword;
        coder.newPassword = newPassword;

        return coder;
    }

    @Override
    public String getUrl() {
        // A non-empty SdkConfig.SERVER_URL wins over the base URL; an empty one falls back to
        // super.getUrl().
        if (!TextUtils.isEmpty(SdkConfig.SERVER_URL)) {
            return SdkConfig.SERVER_URL;
        }
        return super.getUrl();
    }

    @Override
    public JSONObject buildParams(PlatformConfig pc) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("AccessToken", accessToken);
        params.put("OldPassword", oldPassword);
        params.put("NewPassword", newPassword);
        return params;
    }

    @Override
    public void onResult(int statusCode, String msg, Void data) {
        super.onResult(statusCode, msg, data);

    }

    @Override
    public boolean handleResponse(PlatformConfig pc, int statusCode, Result<String, Void> response, JSONObject result) {
        // The base class handles the reply first. "ok" is set only for status 0, yet true is
        // returned for every status.
        super.handleResponse(pc, statusCode, response, result);
        boolean ok = true;
        if (statusCode == 0) {
            do {
                response.first = "ok";
            } while (false);
        }
        return ok;
    }
}
