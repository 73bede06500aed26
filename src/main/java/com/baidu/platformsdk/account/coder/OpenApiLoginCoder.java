/*
 * Exchanges an OpenApi access token for a platform login under operation code 80. On success, it
 * stores the reply's AccountID and AutoLoginSign on the user as a type 0 auto-login token. create
 * sets mode 4 and the token, and buildParams sends it as OpenApi_AccessToken. Unlike
 * MobileLoginCoder2, it sets no local account name and keeps the constructor URL, since getUrl is
 * not overridden.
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

public class OpenApiLoginCoder extends LoginCoder {
    public final static short requestType = 80;

    /**
     * Set by create and sent as given, including when null.
     */
    public String openApiAccessToken;

    public OpenApiLoginCoder(Context context, String url,
                               PlatformConfig pc) {
        super(context, url, pc);
    }

    public static OpenApiLoginCoder create(Context context, String openApiAccessToken) {
        OpenApiLoginCoder coder = new OpenApiLoginCoder(context, SdkConfig.SERVER_URL,
                PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(requestType);

        coder.openApiAccessToken = openApiAccessToken;

        return coder;
    }

    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject ret) {
        // The base validation's return value is discarded; only the checks below decide the
        // result.
        super.validateLogin(user, ret);
        Result<Boolean, String> result = new Result<Boolean, String>(true, null);
        // A missing AccountID or AutoLoginSign breaks out with first=false and that field's
        // message, and the user keeps its previous token.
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
            // The uid type is fixed at 0 whatever the reply says.
            newToken.setAutoLoginUidType(0);
            newToken.setAutoLoginUid(uid);
            newToken.setAutoLoginSign(sign);

            user.setAutoLoginToken(newToken);

        }
        while (false);
        return result;
    }

    @Override
    public JSONObject buildParams(PlatformConfig pc) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("OpenApi_AccessToken", openApiAccessToken);
        return params;
    }
}
