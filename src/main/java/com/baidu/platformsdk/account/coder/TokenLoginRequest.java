/*
 * Logs in by user name and password or by a Bridetra access token, producing an auto-login token
 * without saving the user. The private constructor turns saving off. The only subclasses are the
 * anonymous ones in the two factories, and each supplies buildRequestParams with its own body and
 * operation code (49 or 51). validateLogin requires AccountID and AutoLoginSign and stores a
 * uid-type-1 token. handleExtraResult handles four result codes: all four return a LoginContext
 * with the response's access token and alert guide, and two of them also remove the saved passport
 * for the user name.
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

public abstract class TokenLoginRequest extends LoginCoder {
    /**
     * Private, so instances come only from the factories below, and setSaveUser(false) applies to
     * every one of them.
     */
    private TokenLoginRequest(Context ctx, String serviceUrl, PlatformConfig platformConfig) {
        super(ctx, serviceUrl, platformConfig);
        setSaveUser(false);
    }

    public static TokenLoginRequest createPasswordLogin(Context ctx, final String userName, final String password) {
        TokenLoginRequest request = new TokenLoginRequest(ctx, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance()) {
            @Override
            public JSONObject buildRequestParams(PlatformConfig pf) throws JSONException {
                JSONObject data = new JSONObject();
                data.put("UserName", userName);
                data.put("Password", password);

                return data;
            }
        };

        request.setRequestMode(4);
        request.setOperationCode((short) 49);
        // Stored apart from the body because validateLogin and handleExtraResult read it after the
        // request is built.
        request.userName = userName;

        return request;
    }

    /**
     * userName is used only locally; the body holds just the access token, under
     * Bridetra_AccessToken.
     */
    public static TokenLoginRequest createBridetraLogin(Context ctx, String userName, final String accessToken) {
        TokenLoginRequest request = new TokenLoginRequest(ctx, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance()) {
            @Override
            public JSONObject buildRequestParams(PlatformConfig pf) throws JSONException {
                JSONObject data = new JSONObject();
                data.put("Bridetra_AccessToken", accessToken);
                return data;
            }
        };

        request.setRequestMode(4);
        request.setOperationCode((short) 51);
        request.userName = userName;

        return request;
    }

    /**
     * May be null or empty; every read of it here checks TextUtils.isEmpty first.
     */
    public String userName;

    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject data) {
        super.validateLogin(user, data);
        Result<Boolean, String> result = new Result<Boolean, String>(true, null);
        String param = "AccountID";
        String accountId = JsonUtils.getString(data, param);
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
        autoLoginToken.setAutoLoginUidType(1);
        autoLoginToken.setAutoLoginUid(accountId);
        autoLoginToken.setAutoLoginSign(autoLoginSign);

        // An empty userName leaves the user's local account name as the superclass set it.
        if (!TextUtils.isEmpty(this.userName)) {
            user.setLocalAccountName(this.userName);
        }

        user.setAutoLoginToken(autoLoginToken);

        return result;
    }

    @Override
    public JSONObject buildParams(PlatformConfig pf) throws JSONException {
        // Delegates to the body builder supplied by the factory, so each subclass controls only
        // the JSON fields.
        return buildRequestParams(pf);
    }

    public abstract JSONObject buildRequestParams(PlatformConfig pf) throws JSONException;

    @Override
    public boolean handleExtraResult(PlatformConfig pf, int resultCode, Result<String, Object> r, JSONObject data) {
        // Codes 41100 and 34100 also delete the saved type-1 passport for this user name, before
        // the context is built.
        if (resultCode == 41100 || resultCode == 34100) {
            if (!TextUtils.isEmpty(this.userName)) {
                PassportFacade.removePassport(getContext(), 1, this.userName);
            }
        }

        // Codes 41101 and 34101 build the same context without removing anything. Other codes
        // leave r.second unchanged, and the method returns true in all cases.
        if (resultCode == 41100 || resultCode == 34100 || resultCode == 41101 || resultCode == 34101) {
            LoginContext context = new LoginContext();
            context.setAccessToken(JsonUtils.getString(data, "AccessToken"));
            if(!TextUtils.isEmpty(this.userName))
                context.setAccountName(this.userName);
            context.setAccountType(1);

            LoginGuide guide = new LoginGuide();
            guide.setTitle(JsonUtils.getString(data, "AlertMessageTitle"));
            guide.setContent(JsonUtils.getString(data, "AlertMessageBody"));

            context.setGuide(guide);
            r.second = context;
        }
        return true;
    }

}
