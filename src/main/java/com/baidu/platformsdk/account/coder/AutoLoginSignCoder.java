/*
 * Turns a login reply for operation code 61 into an auto-login token. validateLogin runs the
 * LoginCoder checks, then requires non-empty AccountID and AutoLoginSign fields and stores them on
 * the user in a new token of uid type 0. create sets request mode 0 and the operation code. The
 * class overrides no parameter building of its own.
 */
package com.baidu.platformsdk.account.coder;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.utils.JsonUtils;

public class AutoLoginSignCoder extends LoginCoder {

    public AutoLoginSignCoder(Context context, String url,
                               PlatformConfig pc) {
        super(context, url, pc);
    }

    public static AutoLoginSignCoder create(Context context) {
        AutoLoginSignCoder coder = new AutoLoginSignCoder(context, SdkConfig.SERVER_URL,
                PlatformConfig.getInstance());
        coder.setRequestMode(0);
        coder.setOperationCode((short) 61);

        return coder;
    }

    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject ret) {
        // The base validation's return value is discarded, so only the checks below decide the
        // returned Result.
        super.validateLogin(user, ret);
        Result<Boolean, String> result = new Result<Boolean, String>(true, null);
        // The do/while(false) lets each failed check break out with first=false and a message
        // naming the missing field. For example, a reply with AccountID but no AutoLoginSign
        // yields (false, message for "AutoLoginSign"), and the user's token is left untouched.
        do {
            String uid = JsonUtils.getString(ret, "AccountID");
            if (TextUtils.isEmpty(uid)) {
                result.first = false;
                result.second = getMissingFieldMessage("AccountID");
                break;
            }
            String sign = JsonUtils
                    .getString(ret, "AutoLoginSign");
            if (TextUtils.isEmpty(sign)) {
                result.first = false;
                result.second = getMissingFieldMessage("AutoLoginSign");
                break;
            }

            AutoLoginToken newToken = new AutoLoginToken();
            // The uid type is fixed at 0 here, unlike AutoLoginTokenCoder, which copies it from
            // the token it sent.
            newToken.setAutoLoginUidType(0);
            newToken.setAutoLoginUid(uid);
            newToken.setAutoLoginSign(sign);

            user.setAutoLoginToken(newToken);

        }
        while (false);
        return result;
    }
}
