/*
 * Builds logins keyed by user name, either with a password or with a stored UAP auto-login sign,
 * and gives the user an auto-login token of uid type 2. The constructor is private, so each
 * factory creates an anonymous subclass whose buildParams captures its arguments, and
 * buildRequestJson returns that body. saveUser is turned off, so LoginCoder.handleResponse neither
 * stores the user nor makes it current. The uid type 2 also makes LoginCoder require HasEmail_91
 * in the reply.
 */
package com.baidu.platformsdk.account.coder;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PasswordCoder extends LoginCoder {

    /**
     * Set by both factories; used as the account name on success and as the passport key removed
     * on codes 42100 and 32100.
     */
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
    private PasswordCoder(Context context, String requestPath, PlatformConfig platformConfig) {
        super(context, requestPath, platformConfig);

        setSaveUser(false); // do not store the logged-in user
    }

    public static PasswordCoder createPasswordCoder(Context context, final String userName,
            final String password) {
        PasswordCoder coder = new PasswordCoder(context, SdkConfig.loginUrl, PlatformConfig
                .getInstance()) {
            // parameters
            @Override
            public JSONObject buildParams(PlatformConfig platformConfig) throws JSONException {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("UserName", userName);
                jsonObj.put("Password", password);
                return jsonObj;
            }
        };
        coder.setRequestMode(4);
        coder.setOperationCode((short) 0x2C);
        // Stored apart from the captured copy used by buildParams, so changing the field later
        // alters the account name but not the request body.
        coder.userName = userName;

        return coder;
    }

    public static PasswordCoder createUapAutoLoginCoder(Context context, final String userName,
            final String uapAutoLoginSign) {
        PasswordCoder coder = new PasswordCoder(context, SdkConfig.loginUrl, PlatformConfig
                .getInstance()) {
            // parameters
            @Override
            public JSONObject buildParams(PlatformConfig platformConfig) throws JSONException {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("UserName", userName);
                jsonObj.put("UapAutoLoginSign", uapAutoLoginSign);
                return jsonObj;
            }
        };
        coder.setRequestMode(4);
        // Same flow as createPasswordCoder, with a different operation code and the sign sent
        // instead of the password.
        coder.setOperationCode((short) 0x30);
        coder.userName = userName;

        return coder;
    }

    public abstract JSONObject buildParams(PlatformConfig platformConfig) throws JSONException;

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
                autoLoginToken.setAutoLoginUidType(2);
                autoLoginToken.setAutoLoginUid(accountId);
                autoLoginToken.setAutoLoginSign(sign);

                // Both factories set userName, so the response UserName is kept only when the
                // caller passed an empty one.
                if (!TextUtils.isEmpty(userName)) {
                    user.setAccountName(userName);
                }

                user.setAutoLoginToken(autoLoginToken);

                return result;
            }
        }

        result.first = Boolean.FALSE;
        result.second = getMissingFieldMessage(errorField);

        return result;
    }

    @Override
    public JSONObject buildRequestJson(PlatformConfig platformConfig) throws JSONException {
        return buildParams(platformConfig);
    }

    @Override
    public boolean handleExtraResult(PlatformConfig platformConfig, final int result,
            Result<String, Object> pfResult, JSONObject resultJson) {
        // 42100 and 32100 remove the stored passport of type 2 for userName and then also build
        // the LoginContext below.
        if (result == 42100 || result == 32100) {
            if (!TextUtils.isEmpty(userName)) {
                PassportFacade.removePassport(getContext(), 2, userName);
            }
        }

        // return LoginContext
        if (result == 42100 || result == 32100
                || result == 42101 || result == 32101) {
            LoginContext lganc = new LoginContext();
            lganc.setAccessToken(JsonUtils.getString(resultJson, "AccessToken"));
            if (!TextUtils.isEmpty(userName)) {
                lganc.setAccountName(userName);
            }
            lganc.setAccountType(2);

            LoginGuide lguide = new LoginGuide();
            lguide.setTitle(JsonUtils.getString(resultJson, "AlertMessageTitle"));
            lguide.setContent(JsonUtils.getString(resultJson, "AlertMessageBody"));

            lganc.setGuide(lguide);

            pfResult.second = lganc;
        }

        // Returns true for every non-zero code, so LoginCoder.handleResponse reports it as
        // handled; only the four listed codes place a LoginContext of type 2 in pfResult.second.
        return true;
    }

}
