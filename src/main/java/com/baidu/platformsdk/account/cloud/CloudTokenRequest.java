/*
 * Logs in with a cloud-game access token and attaches the reply's AccountID and AutoLoginSign to
 * the LoginUser as an AutoLoginToken. create sets the account action, request mode 4, the
 * operation code and the token, and buildParams sends the token as CloudGame_AccessToken.
 * validateLogin then runs the LoginCoder checks and requires both reply fields. Reply handling
 * matches CloudCuidRequest line for line; only the operation code and the parameter key differ.
 */
package com.baidu.platformsdk.account.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.account.coder.AutoLoginToken;
import com.baidu.platformsdk.account.coder.LoginUser;
import com.baidu.platformsdk.account.coder.LoginCoder;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudTokenRequest extends LoginCoder {

    /**
     * Separates this call from CloudCuidRequest, which uses the same account action and reply
     * format.
     */
    public static final short opCode = 0x4F;

    public String accessToken;

    public CloudTokenRequest(Context context, String sdkAction, PlatformConfig pc) {
        super(context, sdkAction, pc);
    }

    public static CloudTokenRequest create(Context context, String accessToken) {
        CloudTokenRequest request = new CloudTokenRequest(context, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance());
        request.setRequestMode(4);
        request.setOperationCode(opCode);
        request.accessToken = accessToken;
        return request;
    }

    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject jo) {
        // The base check's result is discarded; the returned Result reflects only the two fields
        // below.
        super.validateLogin(user, jo);

        // Success is (true, null); the first absent field, with AccountID checked before
        // AutoLoginSign, sets first to false and is named in second.
        Result<Boolean, String> result = new Result<>(true, null);

        String autoLoginUid = JsonUtils.getString(jo, "AccountID");
        if (TextUtils.isEmpty(autoLoginUid)) {
            result.first = false;
            result.second = getMissingFieldMessage("AccountID");
            return result;
        }

        String autoLoginSign = JsonUtils.getString(jo, "AutoLoginSign");
        if (TextUtils.isEmpty(autoLoginSign)) {
            result.first = false;
            result.second = getMissingFieldMessage("AutoLoginSign");
            return result;
        }

        AutoLoginToken token = new AutoLoginToken();
        // Uid type 0 is set here just as in CloudCuidRequest, and the two parsed strings are
        // stored unchanged.
        token.setAutoLoginUidType(0);
        token.setAutoLoginUid(autoLoginUid);
        token.setAutoLoginSign(autoLoginSign);

        user.setAutoLoginToken(token);

        return result;
    }

    @Override
    public JSONObject buildParams(PlatformConfig pc) throws JSONException {
        JSONObject jo = new JSONObject();
        // A null accessToken leaves the key out, because JSONObject.put removes a mapping whose
        // value is null.
        jo.put("CloudGame_AccessToken", accessToken);
        return jo;
    }

}
