/*
 * Builds and interprets a request that sends an access token with a user name and password under
 * operation code 67. create stores the three values, and buildParams puts them under AccessToken,
 * userName and password. validateLogin requires AccountID and AutoLoginSign in the response and
 * attaches a uid-type-1 auto-login token. It takes the local account name from the user name
 * passed in.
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

public class UsernamePasswordRequest extends LoginCoder {
    public static final short typeCode = (short) 67;

    public UsernamePasswordRequest(Context ctx, String serviceUrl, PlatformConfig platformConfig) {
        super(ctx, serviceUrl, platformConfig);
    }

    public static UsernamePasswordRequest create(Context ctx, String accessToken, String userName, String pwd) {
        UsernamePasswordRequest request = new UsernamePasswordRequest(ctx, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance());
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
        // AccountID is checked before AutoLoginSign, so only the first missing field's message is
        // returned.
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

        // The local name comes from the request, not the response, even when userName is null.
        user.setLocalAccountName(userName);
        user.setAutoLoginToken(autoLoginToken);

        return result;
    }

    @Override
    public String getUrl() {
        // The static URL is read on each call; an empty value falls back to the superclass URL.
        if (!TextUtils.isEmpty(SdkConfig.ACCOUNT_ACTION)) {
            return SdkConfig.ACCOUNT_ACTION;
        }
        return super.getUrl();
    }

    @Override
    public JSONObject buildParams(PlatformConfig pf) throws JSONException {
        JSONObject data = new JSONObject();

        // The keys are lower-case userName and password, unlike the UserName and Password keys of
        // TokenLoginRequest's password login.
        data.put("AccessToken", accessToken);
        data.put("userName", userName);
        data.put("password", password);

        return data;
    }

}
