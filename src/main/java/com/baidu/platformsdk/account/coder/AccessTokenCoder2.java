/*
 * Sends an access token as the only parameter under operation code 9 and reports "ok" in the
 * response's first slot when the server status is 0. create sets up each request: the SdkConfig
 * server URL, the shared PlatformConfig, request mode 4 and the token. buildParams then serializes
 * the token, and handleResponse reads the reply after the base class has handled it.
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

public class AccessTokenCoder2 extends GenericRequest<Void> {

    /**
     * Operation code attached by create.
     */
    public final static short requestType = 9;

    public String accessToken;

    public AccessTokenCoder2(Context context, String url,
                             PlatformConfig pc) {
        super(context, url, pc);
    }

    @Override
    public String getUrl() {
        // A non-empty SdkConfig.SERVER_URL overrides the URL the base class would give; a null or
        // empty one falls back to super.getUrl().
        if (!TextUtils.isEmpty(SdkConfig.SERVER_URL)) {
            return SdkConfig.SERVER_URL;
        }
        return super.getUrl();
    }

    public static AccessTokenCoder2 create(Context context,
                                           String accessToken) {
        AccessTokenCoder2 coder = new AccessTokenCoder2(context, SdkConfig.SERVER_URL,
                PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(requestType);

        coder.accessToken = accessToken;

        return coder;
    }

    @Override
    public JSONObject buildParams(PlatformConfig pc) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("AccessToken", accessToken);
        return params;
    }

    @Override
    public boolean handleResponse(PlatformConfig pc, int statusCode, Result<String, Void> response, JSONObject result) {
        // The base class handles the reply first. This override only adds the "ok" marker for
        // status 0, and it returns true for every status.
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
