/*
 * Builds a login request that sends the platform access token together with an open-API access
 * token, and on success gives the user an auto-login token of uid type 0 built from AccountID and
 * AutoLoginSign. The factory fills both token fields for buildRequestJson.
 * LoginCoder.handleResponse does the shared parsing and calls validateLogin, which sets no account
 * name or BDUSS.
 */
package com.baidu.platformsdk.account.coder;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenApiCoder extends LoginCoder {
    public static final short TYPE = 0x51; /* 81 */

    public String openApiAccessToken;
    public String accessToken;

    /**
     * Login coder.
     *
     * @param context
     * @param requestPath
     *        request path.
     * @param platformConfig
     *        platform config.
     */
    public OpenApiCoder(Context context, String requestPath, PlatformConfig platformConfig) {
        super(context, requestPath, platformConfig);
    }

    public static OpenApiCoder createOpenApiCoder(Context context, String accessToken,
            String openApiAccessToken) {
        OpenApiCoder coder = new OpenApiCoder(context, SdkConfig.loginUrl, PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(TYPE);
        coder.accessToken = accessToken;
        coder.openApiAccessToken = openApiAccessToken;
        return coder;
    }

    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject json) {
        super.validateLogin(user, json);

        Result<Boolean, String> result = new Result<>(Boolean.TRUE, null);

        // AccountID is checked before AutoLoginSign, so only the first empty one is named in the
        // failure message.
        String errorField;
        String accountId = JsonUtils.getString(json, "AccountID");
        if (TextUtils.isEmpty(accountId)) {
            errorField = "AccountID";
        } else {
            String sign = JsonUtils.getString(json, "AutoLoginSign");
            if (TextUtils.isEmpty(sign)) {
                errorField = "AutoLoginSign";
            } else {
                AutoLoginToken autoLoginToken = new AutoLoginToken();
                autoLoginToken.setAutoLoginUidType(0);
                autoLoginToken.setAutoLoginUid(accountId);
                autoLoginToken.setAutoLoginSign(sign);

                user.setAutoLoginToken(autoLoginToken);

                return result;
            }
        }

        result.first = Boolean.FALSE;
        result.second = getMissingFieldMessage(errorField);

        return result;
    }

    @Override
    public String getUrl() {
        // Same lookup as LoginCoder.getUrl: SdkConfig.loginUrl is read on each call and the
        // superclass URL is used only when it is empty.
        String path = SdkConfig.loginUrl;
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        return super.getUrl();
    }

    @Override
    public JSONObject buildRequestJson(PlatformConfig platformConfig) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        // Both tokens come straight from the factory arguments, with accessToken given first in
        // createOpenApiCoder.
        jsonObj.put("AccessToken", accessToken);
        jsonObj.put("OpenApi_AccessToken", openApiAccessToken);
        return jsonObj;
    }

}
