/*
 * Builds and interprets a request that carries an access token, a mobile number and a verification
 * code under operation code 74. The single factory stores all three, buildParams sends them, and
 * getUrl prefers the current SdkConfig.ACCOUNT_ACTION. On the response, validateLogin requires
 * AccountID and AutoLoginSign and attaches a uid-type-1 auto-login token, with the mobile number
 * as the local account name.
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

public class MobilePhoneCodeRequest extends LoginCoder {
    public static final short typeCode = (short) 74;
    public String accessToken;
    public String mobileNo;
    public String code;

    public MobilePhoneCodeRequest(Context ctx, String serviceUrl, PlatformConfig platformConfig) {
        super(ctx, serviceUrl, platformConfig);
    }

    public static MobilePhoneCodeRequest create(Context ctx, String accessToken, String mobileNo, String code) {
        MobilePhoneCodeRequest request = new MobilePhoneCodeRequest(ctx, SdkConfig.ACCOUNT_ACTION,
                PlatformConfig.getInstance());
        request.setRequestMode(4);
        request.setOperationCode(typeCode);

        request.accessToken = accessToken;
        request.mobileNo = mobileNo;
        request.code = code;

        return request;
    }

    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject data) {
        super.validateLogin(user, data);
        // Returns true with no message unless a field is missing. AccountID is checked before
        // AutoLoginSign, and only the first missing one is reported.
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

        // Uses the number given to create, not a value from the response.
        user.setLocalAccountName(this.mobileNo);
        user.setAutoLoginToken(autoLoginToken);

        return result;
    }

    @Override
    public String getUrl() {
        // Reads the static URL at call time; an empty value falls back to the superclass URL.
        if (!TextUtils.isEmpty(SdkConfig.ACCOUNT_ACTION)) {
            return SdkConfig.ACCOUNT_ACTION;
        }
        return super.getUrl();
    }

    @Override
    public JSONObject buildParams(PlatformConfig pf) throws JSONException {
        JSONObject data = new JSONObject();

        // Unlike MobileCodeLoginRequest, AccessToken is put without a check. With Android's
        // JSONObject, a null value still removes the key.
        data.put("AccessToken", accessToken);
        data.put("mobileNo", mobileNo);
        data.put("code", code);

        return data;
    }

}
