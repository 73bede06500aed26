/*
 * Builds a login request that exchanges a single access token, sent as Baidu_AccessToken, for a
 * platform session. The factory stores the token for buildRequestJson. After
 * LoginCoder.handleResponse has parsed the shared response fields it calls validateLogin, which
 * needs non-empty AccountID and AutoLoginSign and attaches them as an auto-login token of uid type
 * 0.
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

public class AccessTokenCoder extends LoginCoder {
    public static final short TYPE = 0x03;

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
    public AccessTokenCoder(Context context, String requestPath, PlatformConfig platformConfig) {
        super(context, requestPath, platformConfig);
    }

    public static AccessTokenCoder createAccessTokenCoder(Context context, String accessToken) {
        AccessTokenCoder coder = new AccessTokenCoder(context, SdkConfig.loginUrl,
                PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(TYPE);
        coder.accessToken = accessToken;

        return coder;
    }

    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject json) {
        super.validateLogin(user, json);

        Result<Boolean, String> result = new Result<>(Boolean.TRUE, null);

        // Set on every path that falls through to the failure result; AccountID is checked first,
        // so if both fields are missing only AccountID is reported.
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

                // Unlike the BDUSS-based coders, no account name or BDUSS is set here, so the user
                // keeps the name LoginCoder parsed from UserName or the shortened guest name.
                user.setAutoLoginToken(autoLoginToken);

                return result;
            }
        }

        result.first = Boolean.FALSE;
        result.second = getMissingFieldMessage(errorField);

        return result;
    }

    @Override
    public JSONObject buildRequestJson(PlatformConfig platformConfig) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        // This key differs from the AccessToken key that AccessTokenBdussCoder and OpenApiCoder
        // send.
        jsonObj.put("Baidu_AccessToken", accessToken);
        return jsonObj;
    }

}
