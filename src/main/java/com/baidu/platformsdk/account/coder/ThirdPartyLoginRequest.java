/*
 * Builds a third-party login request from an openid and a token. create returns an anonymous
 * subclass whose buildParams sends both values, and buildRequestJson sends that object as the
 * request. validateLogin turns AccountID and AutoLoginSign from the reply into a type-4
 * AutoLoginToken. handleExtraResult builds a LoginContext for four error numbers; for two of them
 * it first removes the stored type-4 passport named by localAccountName.
 */
package com.baidu.platformsdk.account.coder;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.passport.PassportFacade;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThirdPartyLoginRequest extends LoginCoder {

    /**
     * The constructor is private, so instances come only from create. Saving the user is turned
     * off for every one of them.
     */
    private ThirdPartyLoginRequest(Context context, String service, PlatformConfig platformConfig) {
        super(context, service, platformConfig);
        setSaveUser(false);
    }

    public abstract JSONObject buildParams(PlatformConfig config) throws JSONException;

    /**
     * openid and qqToken are captured by the anonymous subclass and read each time buildParams
     * runs.
     */
    public static ThirdPartyLoginRequest create(Context context, final String openid, final String qqToken) {
        ThirdPartyLoginRequest request = new ThirdPartyLoginRequest(context, SdkConfig.AUTH_SERVICE, PlatformConfig.getInstance()) {
            @Override
            public JSONObject buildParams(PlatformConfig config) throws JSONException {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("openid", openid);
                jsonObject.put("qqToken", qqToken);
                return jsonObject;
            }
        };
        request.setRequestMode(4);
        // The operation code is fixed for every request of this kind.
        request.setOperationCode((short) 0x4e);
        return request;
    }

    /**
     * Read by validateLogin and handleExtraResult. When it is null or empty, both skip the steps
     * that use it.
     */
    public String localAccountName;

    @Override
    public Result<Boolean, String> validateLogin(LoginUser loginUser, JSONObject jsonData) {
        // The parent's return value is dropped; only the checks below decide the result.
        super.validateLogin(loginUser, jsonData);

        Result<Boolean, String> result = new Result<Boolean, String>(true, null);
        do {
            String loginName = JsonUtils.getString(jsonData, "AccountID");
            if (TextUtils.isEmpty(loginName)) {
                result.first = false;
                result.second = getMissingFieldMessage("AccountID");
                break;
            }

            String sign = JsonUtils.getString(jsonData, "AutoLoginSign");
            if (TextUtils.isEmpty(sign)) {
                result.first = false;
                result.second = getMissingFieldMessage("AutoLoginSign");
                break;
            }

            AutoLoginToken token = new AutoLoginToken();
            // The uid type is always 4, which LoginUser.toPlatformUser maps to UserType.Auth.
            token.setAutoLoginUidType(4);
            token.setAutoLoginUid(loginName);
            token.setAutoLoginSign(sign);
            // An empty local name leaves the LoginUser's existing local name in place rather than
            // clearing it.
            if (!TextUtils.isEmpty(localAccountName)) {
                loginUser.setLocalAccountName(localAccountName);
            }

            loginUser.setAutoLoginToken(token);
        } while (false);

        return result;
    }

    @Override
    public JSONObject buildRequestJson(PlatformConfig config) throws JSONException {
        return buildParams(config);
    }

    @Override
    public boolean handleExtraResult(PlatformConfig config, int errNo, Result<String, Object> result, JSONObject jsonObject) {
        switch (errNo) {
            // For 41100 and 34100, the stored type-4 passport is removed first. Control then falls
            // through to build the same context as 41101 and 34101.
            case 41100: // ERROR_NO_41100
            case 34100:
                if (!TextUtils.isEmpty(localAccountName)) {
                    PassportFacade.removePassport(getContext(), 4, localAccountName);
                }
                // fall through

            case 41101: // ERROR_NO_41101
            case 34101:
                LoginContext context = new LoginContext();
                context.setAccessToken(JsonUtils.getString(jsonObject, "AccessToken"));
                if (!TextUtils.isEmpty(localAccountName)) {
                    context.setAccountName(localAccountName);
                }
                // The account type is always 4 here, matching the token type set in validateLogin.
                context.setAccountType(4);
                LoginGuide guide = new LoginGuide();
                guide.setTitle(JsonUtils.getString(jsonObject, "AlertMessageTitle"));
                guide.setContent(JsonUtils.getString(jsonObject, "AlertMessageBody"));
                context.setGuide(guide);
                result.second = context;
                break;
        }

        // Returns true for every errNo. Other codes leave result untouched.
        return true;
    }
}
