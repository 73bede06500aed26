/*
 * Logs in with a mobile number and a code under operation code 70, optionally adding an access
 * token. create and createWithAccessToken differ only in whether accessToken is set, and
 * buildParams includes it only when it is non-null. On success, validateLogin requires AccountID
 * and AutoLoginSign, stores them in a token of uid type 1, and records the mobile number as the
 * local account name.
 */
package com.baidu.platformsdk.account.coder;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.utils.JsonUtils;

public class MobileLoginCoder2 extends LoginCoder {
    public final static short requestType = 70;

    public String mobileNo;
    public String code;
    /**
     * Stays null unless createWithAccessToken is used. When null, the AccessToken key is left out
     * of the request instead of being sent empty.
     */
    public String accessToken; //非必传

    public MobileLoginCoder2(Context context, String url,
                            PlatformConfig pc) {
        super(context, url, pc);
    }

    public static MobileLoginCoder2 create(Context context, String mobileNo,
                                          String code) {
        MobileLoginCoder2 coder = new MobileLoginCoder2(context, SdkConfig.SERVER_URL,
                PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(requestType);

        coder.mobileNo = mobileNo;
        coder.code = code;

        return coder;
    }

    /**
     * Same setup as create, plus the access token.
     */
    public static MobileLoginCoder2 createWithAccessToken(Context context, String mobileNo,
                                          String code, String accessToken) {
        MobileLoginCoder2 coder = new MobileLoginCoder2(context, SdkConfig.SERVER_URL,
                PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(requestType);

        coder.mobileNo = mobileNo;
        coder.code = code;
        coder.accessToken = accessToken;

        return coder;
    }

    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject ret) {
        // The base validation's return value is discarded; only the field checks below decide the
        // result.
        super.validateLogin(user, ret);
        Result<Boolean, String> result = new Result<Boolean, String>(true, null);
        // Each failed check breaks out with first=false and a message naming the field. For
        // example, a reply without AccountID returns (false, message for "AccountID") and never
        // reads AutoLoginSign.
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
            // Type 1 is used here, while the type 0 tokens made by AutoLoginSignCoder and
            // OpenApiLoginCoder are kept apart from it.
            newToken.setAutoLoginUidType(1);
            newToken.setAutoLoginUid(uid);
            newToken.setAutoLoginSign(sign);

            // The local account name is the mobile number that was sent, not the AccountID from
            // the reply.
            user.setLocalAccountName(mobileNo);
            user.setAutoLoginToken(newToken);

        }
        while (false);
        return result;
    }

    @Override
    public String getUrl() {
        if (!TextUtils.isEmpty(SdkConfig.SERVER_URL)) {
            return SdkConfig.SERVER_URL;
        }
        return super.getUrl();
    }

    @Override
    public JSONObject buildParams(PlatformConfig pc) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("mobileNo", mobileNo);
        params.put("code", code);
        // Only null is skipped; an empty string is still sent as AccessToken.
        if (accessToken != null) {
            params.put("AccessToken", accessToken);
        }
        return params;
    }
}
