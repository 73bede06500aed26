/*
 * Builds a login request whose body holds only a caller-supplied code, and turns the server's
 * reply into an auto-login token of uid type 4 on the LoginUser. create is the only way to get an
 * instance. It makes an anonymous subclass that writes {"code": ...}, sets the request mode and
 * operation code, and stores the code in the field that validateLogin and handleExtraResult read
 * later. On four error codes, handleExtraResult packages the server's access token and alert text
 * into a LoginContext, and on two of those codes it first drops the stored passport for that code.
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

public abstract class AbstractCodedLoginCoder extends LoginCoder {
    /**
     * Read by validateLogin and handleExtraResult once the reply arrives. The request body uses
     * the copy captured in create, so changing this field after create changes only the account
     * name and passport handling, not what is sent.
     */
    public String code;
    /**
     * Private, so the only subclass is the anonymous one built in create. Saving of the user is
     * switched off for every instance.
     */
    private AbstractCodedLoginCoder(Context context, String url, PlatformConfig platformConfig) {
        super(context, url, platformConfig);
        setSaveUser(false);
    }

    public static AbstractCodedLoginCoder create(final Context context, final String code) {
        // the inherited field "code" would shadow the parameter inside the anonymous subclass
        final String requestCode = code;
        AbstractCodedLoginCoder coder = new AbstractCodedLoginCoder(
                context, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance()) {
            @Override
            public JSONObject buildRequestBody(PlatformConfig platformConfig)
                    throws JSONException {
                JSONObject params = new JSONObject();
                params.put("code", requestCode);
                return params;
            }
            
        };
        coder.code = code;
        coder.setRequestMode(4);
        coder.setOperationCode((short) 76);
        return coder;
    }

    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject result) {
        // The superclass result is ignored. Validation succeeds only if AccountID and then
        // AutoLoginSign are non-empty. For example, a reply with AccountID but no AutoLoginSign
        // returns false with the AutoLoginSign missing-field message and leaves user unchanged.
        super.validateLogin(user, result);

        Result<Boolean, String> validate = new Result<Boolean, String>(true, null);
        String accountId = JsonUtils.getString(result, "AccountID");
        if (TextUtils.isEmpty(accountId)) {
            validate.first = false;
            validate.second = getMissingFieldMessage("AccountID");
            return validate;
        }
        String autoLoginSign = JsonUtils.getString(result, "AutoLoginSign");
        if (TextUtils.isEmpty(autoLoginSign)) {
            validate.first = false;
            validate.second = getMissingFieldMessage("AutoLoginSign");
            return validate;
        }
        AutoLoginToken token = new AutoLoginToken();
        token.setAutoLoginUidType(4);
        token.setAutoLoginUid(accountId);
        token.setAutoLoginSign(autoLoginSign);
        if (!TextUtils.isEmpty(code)) {
            user.setAccountName(code);
        }
        user.setAutoLoginToken(token);
        return validate;
    }

    @Override
    public JSONObject buildParams(PlatformConfig platformConfig) throws JSONException {
        return buildRequestBody(platformConfig);
    }

    public abstract JSONObject buildRequestBody(PlatformConfig platformConfig) throws JSONException;

    @Override
    public boolean handleExtraResult(PlatformConfig platformConfig, int errorCode,
            Result<String, Object> result, JSONObject jsonResult) {
        // Only 41100 and 34100 remove the passport, and only when a code is known; all four codes
        // below then get a LoginContext. Any other error code leaves result as it was, and true is
        // returned in every case.
        if ((errorCode == 41100 || errorCode == 34100)
                && !TextUtils.isEmpty(code)) {
            PassportFacade.removePassport(getContext(), 4, code);
        }

        if (errorCode == 41100
                || errorCode == 34100
                || errorCode == 41101
                || errorCode == 34101) {
            LoginContext loginContext = new LoginContext();
            loginContext.setAccessToken(JsonUtils.getString(jsonResult, "AccessToken"));
            if (!TextUtils.isEmpty(code)) {
                loginContext.setAccountName(code);
            }
            loginContext.setAccountType(4);
            LoginGuide guide = new LoginGuide();
            guide.setTitle(JsonUtils.getString(jsonResult, "AlertMessageTitle"));
            guide.setContent(JsonUtils.getString(jsonResult, "AlertMessageBody"));
            loginContext.setGuide(guide);
            result.second = loginContext;
        }
        return true;
    }
}
