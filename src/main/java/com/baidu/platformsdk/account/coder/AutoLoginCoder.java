/*
 * Builds a login request that sends only a stored BDUSS value and, once the reply checks out, puts
 * the caller's account name and that BDUSS on the new user. The factory sets the fields;
 * LoginCoder.handleResponse parses the shared response fields and then calls validateLogin, which
 * adds an auto-login token of uid type 0 built from AccountID and AutoLoginSign.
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

public class AutoLoginCoder extends LoginCoder {
    public static final short TYPE = 0x02;

    public String bduss;
    public String userName;

    /**
     * Login coder.
     *
     * @param context
     * @param requestPath
     *        request path.
     * @param platformConfig
     *        platform config.
     */
    public AutoLoginCoder(Context context, String requestPath, PlatformConfig platformConfig) {
        super(context, requestPath, platformConfig);
    }

    public static AutoLoginCoder createAutoLoginCoder(Context context, String userName,
            String bduss) {
        AutoLoginCoder coder = new AutoLoginCoder(context, SdkConfig.loginUrl, PlatformConfig
                .getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(TYPE);
        coder.bduss = bduss;
        coder.userName = userName;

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

                // These come from the factory arguments rather than the reply and overwrite the
                // name LoginCoder parsed from UserName.
                user.setAccountName(userName);
                user.setAutoLoginToken(autoLoginToken);
                user.setBaiduBDUSS(bduss);

                return result;
            }
        }

        // Failure path for an empty AccountID or AutoLoginSign; LoginCoder copies the message into
        // pfResult.first and returns false.
        result.first = Boolean.FALSE;
        result.second = getMissingFieldMessage(errorField);

        return result;
    }

    @Override
    public JSONObject buildRequestJson(PlatformConfig platformConfig) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        // userName is not sent; it is used only after the reply, in validateLogin.
        jsonObj.put("BDUSS", bduss);
        return jsonObj;
    }

}
