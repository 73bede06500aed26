/*
 * Logs in a cloud-game session from its cuid and turns the reply into an auto-login token on the
 * LoginUser. create sets the account action, request mode 4 and this class's operation code, and
 * buildParams sends the cuid under CloudGame_Cuid. After the LoginCoder checks, validateLogin
 * requires AccountID and AutoLoginSign and stores them as an AutoLoginToken with uid type 0. Reply
 * handling is the same as in CloudTokenRequest; only the operation code and the sent parameter
 * differ.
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

public class CloudCuidRequest extends LoginCoder {

    public static final short opCode = 0x50;

    public String cuid;

    public CloudCuidRequest(Context context, String sdkAction, PlatformConfig pc) {
        super(context, sdkAction, pc);
    }

    public static CloudCuidRequest create(Context context, String cuid) {
        CloudCuidRequest request = new CloudCuidRequest(context, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance());
        request.setRequestMode(4);
        request.setOperationCode(opCode);
        request.cuid = cuid;
        return request;
    }

    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject jo) {
        // The base check's result is discarded; only the two fields below decide the returned
        // Result.
        super.validateLogin(user, jo);

        // Starts as success (true, null); a missing field sets first to false and puts the message
        // in second. AccountID is checked first, so when both are absent only AccountID is named.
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
        token.setAutoLoginUidType(0);
        token.setAutoLoginUid(autoLoginUid);
        token.setAutoLoginSign(autoLoginSign);

        // Set only when both fields are present; on failure, user is not given a new token here.
        user.setAutoLoginToken(token);

        return result;
    }

    @Override
    public JSONObject buildParams(PlatformConfig pc) throws JSONException {
        JSONObject jo = new JSONObject();
        // A null cuid leaves the key out, because JSONObject.put removes a mapping whose value is
        // null.
        jo.put("CloudGame_Cuid", cuid);
        return jo;
    }

}
