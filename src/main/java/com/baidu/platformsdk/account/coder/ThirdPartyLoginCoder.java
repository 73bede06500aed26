/*
 * Logs in through an external platform's OAuth parameters. On a valid reply it marks the user as
 * third-party, with an auto-login token of uid type 2 and no sign. create stores the platform
 * type, OAuth parameters and version, which buildParams sends with a default version. For error
 * codes 37100 and 37101, handleExtraResult packages the server's access token and alert text into
 * a LoginContext for the caller.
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

public class ThirdPartyLoginCoder extends LoginCoder {
    public static final short operationCode = 47;
    public String thirdPlatformType;
    public String oAuthParams;
    public String oAuthVersion;

    /**
     * Saving of the user is turned off for every instance, including ones built without create.
     */
    public ThirdPartyLoginCoder(Context context, String url, PlatformConfig platformConfig) {
        super(context, url, platformConfig);
        setSaveUser(false);
    }

    public static ThirdPartyLoginCoder create(Context context, String thirdPlatformType,
            String oAuthParams, String oAuthVersion) {
        ThirdPartyLoginCoder coder = new ThirdPartyLoginCoder(
                context, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(operationCode);
        coder.thirdPlatformType = thirdPlatformType;
        coder.oAuthParams = oAuthParams;
        coder.oAuthVersion = oAuthVersion;
        return coder;
    }

    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject jo) {
        // The superclass result is ignored. Unlike the other logins, only AccountID is required,
        // and the token's sign is set to null.
        super.validateLogin(user, jo);

        Result<Boolean, String> validate = new Result<Boolean, String>(true, null);
        String accountId = JsonUtils.getString(jo, "AccountID");
        if (TextUtils.isEmpty(accountId)) {
            validate.first = false;
            validate.second = getMissingFieldMessage("AccountID");
            return validate;
        }
        AutoLoginToken token = new AutoLoginToken();
        token.setAutoLoginUidType(2);
        token.setAutoLoginUid(accountId);
        token.setAutoLoginSign(null);
        user.setThirdParty(true);
        user.setAutoLoginToken(token);

        return validate;
    }

    @Override
    public JSONObject buildParams(PlatformConfig platformConfig) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("ThirdPlatformType", thirdPlatformType);
        params.put("OAuthParams", oAuthParams);
        // An empty or null version is sent as "2". For example, oAuthVersion "" gives OAuthVersion
        // "2", while "1" is sent as is.
        params.put("OAuthVersion", TextUtils.isEmpty(oAuthVersion) ? "2" : oAuthVersion);
        return params;
    }

    @Override
    public boolean handleExtraResult(PlatformConfig platformConfig, int errorCode,
            Result<String, Object> result, JSONObject jsonResult) {
        // Other error codes leave result untouched, and true is returned in every case. The
        // context carries account type 2 and a null account name.
        switch (errorCode) {
            case 37100:
            case 37101:
                LoginContext loginContext = new LoginContext();
                loginContext.setAccessToken(JsonUtils.getString(jsonResult, "AccessToken"));
                loginContext.setAccountName(null);
                loginContext.setAccountType(2);
                LoginGuide guide = new LoginGuide();
                guide.setTitle(JsonUtils.getString(jsonResult, "AlertMessageTitle"));
                guide.setContent(JsonUtils.getString(jsonResult, "AlertMessageBody"));
                loginContext.setGuide(guide);
                result.second = loginContext;
                break;
        }
        return true;
    }

}
