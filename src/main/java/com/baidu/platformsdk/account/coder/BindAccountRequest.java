/*
 * Builds and interprets the request that binds a user name, bind code and password to an account
 * identified by an access token. The two factories differ in operation code (22 or 39), in
 * skipGuide and in whether the user is saved. buildParams sends the four fields, and validateLogin
 * stores a uid-type-0 auto-login token under the bind user name. fillResult replaces the result's
 * second value with a guide-carrying LoginContext only when skipGuide is false.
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

public class BindAccountRequest extends LoginCoder {
    public String accessToken;
    public String bindUserName;
    public String bindCode;
    public String password;
    /**
     * When false, fillResult replaces r.second with a LoginContext that carries the alert title
     * and body. When true, r.second stays as the superclass left it.
     */
    public boolean skipGuide;

    public BindAccountRequest(Context ctx) {
        super(ctx, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance());
    }

    public static BindAccountRequest create(Context ctx, String accessToken, String bindUserName,
                                            String bindCode, String bindPassword) {
        BindAccountRequest request = new BindAccountRequest(ctx);
        request.setOperationCode((short) 22);
        request.setRequestMode(4);

        request.accessToken = accessToken;
        request.bindUserName = bindUserName;
        request.bindCode = bindCode;
        request.password = bindPassword;
        request.skipGuide = true;

        return request;
    }

    /**
     * Sets skipGuide to false, so fillResult builds the guide context for these requests. It also
     * turns off saving of the user and uses operation code 39 instead of 22.
     */
    public static BindAccountRequest createNoGuide(Context ctx, String accessToken, String bindUserName,
                                            String bindCode, String bindPassword) {
        BindAccountRequest request = new BindAccountRequest(ctx);
        request.setOperationCode((short) 39);
        request.setRequestMode(4);

        request.accessToken = accessToken;
        request.bindUserName = bindUserName;
        request.bindCode = bindCode;
        request.password = bindPassword;
        request.skipGuide = false;

        request.setSaveUser(false);

        return request;
    }

    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject data) {
        super.validateLogin(user, data);
        Result<Boolean, String> result = new Result<Boolean, String>(true, null);
        String param = "AccountID";
        String accountId = JsonUtils.getString(data, param);
        // AutoLoginSign must be present in the response, and the stored token below keeps it.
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
        // Unlike the other login coders here, the token gets uid type 0. The AccountID and the
        // sign are kept.
        autoLoginToken.setAutoLoginUidType(0);
        autoLoginToken.setAutoLoginUid(accountId);
        autoLoginToken.setAutoLoginSign(autoLoginSign);

        // The local account name is the user name supplied for binding, not a value read from the
        // response.
        user.setLocalAccountName(bindUserName);
        user.setAutoLoginToken(autoLoginToken);

        return result;
    }

    @Override
    public JSONObject buildParams(PlatformConfig pf) throws JSONException {
        JSONObject data = new JSONObject();

        // Android's JSONObject.put removes a key when given null, so any null field here is left
        // out of the body instead of being sent as null. The password key is spelled PassWord
        // here.
        data.put("AccessToken", accessToken);
        data.put("BindUserName", bindUserName);
        data.put("BindCode", bindCode);
        data.put("PassWord", password);

        return data;
    }

    @Override
    public void fillResult(PlatformConfig pf, int resultCode, Result<String, Object> r,
                                Object bean, JSONObject data) {
        super.fillResult(pf, resultCode, r, bean, data);
        if (!this.skipGuide) { // 补充返回的数据，用于引导
            LoginUser user = (LoginUser) bean;
            LoginContext context = new LoginContext();
            context.setAccessToken(user.getAccessToken());
            context.setAccountName(user.getAccountName());
            // Reads the token validateLogin attached, so the account type stored here is 0.
            context.setAccountType(user.getAutoLoginToken().getAutoLoginUidType());

            LoginGuide guide = new LoginGuide();
            guide.setTitle(JsonUtils.getString(data, "AlertMessageTitle"));
            guide.setContent(JsonUtils.getString(data, "AlertMessageBody"));

            context.setGuide(guide);
            r.second = context;
        }
    }

}
