/*
 * Builds a login request that sends an access token together with a BDUSS value, and on success
 * records the account name and BDUSS on the logged-in user. The static factory fills the fields
 * that buildRequestJson later writes into the body. LoginCoder.handleResponse parses the shared
 * response fields and then calls validateLogin here, which reads AccountID and AutoLoginSign into
 * an auto-login token of uid type 0.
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

public class AccessTokenBdussCoder extends LoginCoder {
    public static final short TYPE = 0x44; /* 68 */

    public String accessToken;
    public String userName;
    public String bduss;

    /**
     * Login coder.
     *
     * @param context
     * @param requestPath
     *        request path.
     * @param platformConfig
     *        platform config.
     */
    public AccessTokenBdussCoder(Context context, String requestPath, PlatformConfig platformConfig) {
        super(context, requestPath, platformConfig);
    }

    public static AccessTokenBdussCoder createAccessTokenBdussCoder(Context context, String accessToken,
            String userName, String bduss) {
        // The request path given here is SdkConfig.loginUrl, and getUrl reads the same setting
        // again at request time, falling back to the superclass URL only when it is empty.
        AccessTokenBdussCoder coder = new AccessTokenBdussCoder(context, SdkConfig.loginUrl, PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(TYPE);
        coder.accessToken = accessToken;
        coder.userName = userName;
        coder.bduss = bduss;
        return coder;
    }

    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject json) {
        super.validateLogin(user, json);

        Result<Boolean, String> result = new Result<>(Boolean.TRUE, null);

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

                // userName and bduss are the values given to the factory, not fields from the
                // response; they overwrite the name LoginCoder set from UserName, including a
                // shortened guest name.
                user.setAccountName(userName);
                user.setAutoLoginToken(autoLoginToken);
                user.setBaiduBDUSS(bduss);

                return result;
            }
        }

        // Reached only when AccountID or AutoLoginSign is empty; the message names the first
        // missing field, checked in that order.
        result.first = Boolean.FALSE;
        result.second = getMissingFieldMessage(errorField);

        return result;
    }

    @Override
    public String getUrl() {
        String path = SdkConfig.loginUrl;
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        return super.getUrl();
    }

    @Override
    public JSONObject buildRequestJson(PlatformConfig platformConfig) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("AccessToken", accessToken);
        jsonObj.put("BDUSS", bduss);
        return jsonObj;
    }

}
