/*
 * Builds and interprets a login by mobile number and verification code, optionally tied to an
 * existing access token. Both create overloads fix operation code 71 and request mode 4. Only the
 * four-argument overload sets accessToken, and that decides whether buildParams sends an
 * AccessToken key. validateLogin requires AccountID and AutoLoginSign in the response and stores a
 * uid-type-1 auto-login token, with the mobile number as the local account name.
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

public class MobileCodeLoginRequest extends LoginCoder {
    public static final short typeCode = (short) 71;

    public MobileCodeLoginRequest(Context ctx, String serviceUrl, PlatformConfig platformConfig) {
        super(ctx, serviceUrl, platformConfig);
    }

    /**
     * Leaves accessToken null, so the request body holds only mobileNo and code.
     */
    public static MobileCodeLoginRequest create(Context ctx, String mobileNo, String code) {
        MobileCodeLoginRequest request = new MobileCodeLoginRequest(ctx, SdkConfig.ACCOUNT_ACTION,
                PlatformConfig.getInstance());
        request.setRequestMode(4);
        request.setOperationCode(typeCode);
        request.mobileNo = mobileNo;
        request.code = code;

        return request;
    }

    public static MobileCodeLoginRequest create(Context ctx, String mobileNo, String code, String accessToken) {
        MobileCodeLoginRequest request = new MobileCodeLoginRequest(ctx, SdkConfig.ACCOUNT_ACTION,
                PlatformConfig.getInstance());
        request.setRequestMode(4);
        request.setOperationCode(typeCode);

        request.mobileNo = mobileNo;
        request.code = code;
        request.accessToken = accessToken;

        return request;
    }

    public String mobileNo;
    public String code;
    public String accessToken;

    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject data) {
        super.validateLogin(user, data);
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
        // The uid type is 1 here, against 0 in BindAccountRequest; the AccountID and the sign are
        // stored as returned.
        autoLoginToken.setAutoLoginUidType(1);
        autoLoginToken.setAutoLoginUid(accountId);
        autoLoginToken.setAutoLoginSign(autoLoginSign);

        // The local name is the number as the caller passed it, not anything read from the
        // response.
        user.setLocalAccountName(this.mobileNo);
        user.setAutoLoginToken(autoLoginToken);

        return result;
    }

    @Override
    public String getUrl() {
        // The static field is read on every call, so a value set after construction still takes
        // effect. Only an empty or null value falls back to the superclass URL.
        if (!TextUtils.isEmpty(SdkConfig.ACCOUNT_ACTION)) {
            return SdkConfig.ACCOUNT_ACTION;
        }
        return super.getUrl();
    }

    @Override
    public JSONObject buildParams(PlatformConfig pf) throws JSONException {
        JSONObject data = new JSONObject();

        data.put("mobileNo", mobileNo);
        data.put("code", code);
        // This check keeps the key absent for the three-argument factory, whose body then has just
        // the two fields mobileNo and code.
        if (this.accessToken != null) {
            data.put("AccessToken", accessToken);
        }

        return data;
    }

}
