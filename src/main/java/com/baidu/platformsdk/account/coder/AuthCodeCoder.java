/*
 * Builds a login request from a code and turns the reply into a logged-in user whose auto-login
 * token has uid type 4. The constructor is private, so instances come only from createCodeCoder,
 * whose anonymous subclass supplies buildParams; buildRequestJson simply returns that body. The
 * coder turns off saveUser, so LoginCoder.handleResponse neither stores the user nor makes it
 * current. For the non-zero result codes listed in handleExtraResult it returns a LoginContext of
 * account type 4 instead of a user.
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

public abstract class AuthCodeCoder extends LoginCoder {

    /**
     * Not set by the factory; when a caller leaves it empty, validateLogin keeps the name from the
     * response and handleExtraResult removes no passport.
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
    private AuthCodeCoder(Context context, String requestPath, PlatformConfig platformConfig) {
        super(context, requestPath, platformConfig);

        setSaveUser(false); // do not store the logged-in user
    }

    public static AuthCodeCoder createCodeCoder(Context context, final String code) {
        AuthCodeCoder coder = new AuthCodeCoder(context, SdkConfig.loginUrl, PlatformConfig
                .getInstance()) {
            // parameters
            @Override
            public JSONObject buildParams(PlatformConfig platformConfig) throws JSONException {
                JSONObject jsonObj = new JSONObject();
                // The code is captured by the anonymous class, so the body is rebuilt from the
                // same value each time buildRequestJson runs.
                jsonObj.put("code", code);
                return jsonObj;
            }
        };
        coder.setRequestMode(4);
        coder.setOperationCode((short) 0x4D);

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
                autoLoginToken.setAutoLoginUidType(4);
                autoLoginToken.setAutoLoginUid(accountId);
                autoLoginToken.setAutoLoginSign(sign);

                // An empty userName leaves the name LoginCoder took from UserName, or the
                // shortened guest name, in place.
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
        // Codes 41100 and 34100 first drop the stored passport of type 4 for userName, then fall
        // into the block below as well.
        if (result == 41100 || result == 34100) {
            if (!TextUtils.isEmpty(userName)) {
                PassportFacade.removePassport(getContext(), 4, userName);
            }
        }

        // return LoginContext
        if (result == 41100 || result == 34100
                || result == 41101 || result == 34101) {
            LoginContext lganc = new LoginContext();
            lganc.setAccessToken(JsonUtils.getString(resultJson, "AccessToken"));
            if (!TextUtils.isEmpty(userName)) {
                lganc.setAccountName(userName);
            }
            lganc.setAccountType(4);

            LoginGuide lguide = new LoginGuide();
            lguide.setTitle(JsonUtils.getString(resultJson, "AlertMessageTitle"));
            lguide.setContent(JsonUtils.getString(resultJson, "AlertMessageBody"));

            lganc.setGuide(lguide);

            pfResult.second = lganc;
        }

        // Returning true for every code makes LoginCoder.handleResponse report any non-zero result
        // as handled; pfResult.second holds a LoginContext only for the four codes above.
        return true;
    }

}
