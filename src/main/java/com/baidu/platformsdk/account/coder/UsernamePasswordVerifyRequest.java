/*
 * Builds and interprets a request that sends an access token, user name and password under
 * operation code 75; apart from that code, the body and response handling match
 * UsernamePasswordRequest. buildParams sends the three stored values, and getUrl prefers the
 * current SdkConfig.ACCOUNT_ACTION. validateLogin requires AccountID and AutoLoginSign before
 * attaching a uid-type-1 auto-login token, with the user name as the local account name.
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

public class UsernamePasswordVerifyRequest extends LoginCoder {
    /**
     * Operation code set by create; it is the only value that sets this request apart from
     * UsernamePasswordRequest.
     */
    public static final short typeCode = (short) 75;

    public UsernamePasswordVerifyRequest(Context ctx, String serviceUrl, PlatformConfig platformConfig) {
        super(ctx, serviceUrl, platformConfig);
    }

    public static UsernamePasswordVerifyRequest create(Context ctx, String accessToken, String userName, String pwd) {
        UsernamePasswordVerifyRequest request = new UsernamePasswordVerifyRequest(ctx, SdkConfig.ACCOUNT_ACTION,
                PlatformConfig.getInstance());
        request.setRequestMode(4);
        request.setOperationCode(typeCode);

        request.accessToken = accessToken;
        request.userName = userName;
        request.password = pwd;

        return request;
    }

    public String accessToken;
    public String userName;
    public String password;

    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject data) {
        super.validateLogin(user, data);
        // Starts as success. A missing AccountID, or after it a missing AutoLoginSign, turns it
        // into a failure with that field's message.
        Result<Boolean, String> result = new Result<Boolean, String>(true, null);
        String param = "AccountID";
        String accountId = JsonUtils.getString(data, param);
        if (TextUtils.isEmpty(accountId)) {
            result.first = false;
            result.second = getMissingFieldMessage(param);
            return result;
        }

        param = "AutoLoginSign";
        String autoLoginSign = JsonUtils.getString(data, param);
        if (TextUtils.isEmpty(autoLoginSign)) {
            result.first = false;
            result.second = getMissingFieldMessage(param);
            return result;
        }

        AutoLoginToken autoLoginToken = new AutoLoginToken();
        autoLoginToken.setAutoLoginUidType(1);
        autoLoginToken.setAutoLoginUid(accountId);
        autoLoginToken.setAutoLoginSign(autoLoginSign);

        // userName is the value given to create, not one from the response.
        user.setLocalAccountName(userName);
        user.setAutoLoginToken(autoLoginToken);

        return result;
    }

    @Override
    public String getUrl() {
        // Read on each call; an empty value falls back to the superclass URL.
        if (!TextUtils.isEmpty(SdkConfig.ACCOUNT_ACTION)) {
            return SdkConfig.ACCOUNT_ACTION;
        }
        return super.getUrl();
    }

    @Override
    public JSONObject buildParams(PlatformConfig pf) throws JSONException {
        JSONObject data = new JSONObject();

        // With Android's JSONObject, a null value here removes the key instead of sending null.
        data.put("AccessToken", accessToken);
        data.put("userName", userName);
        data.put("password", password);

        return data;
    }

}
