/*
 * Builds an automatic-login request from a stored AutoLoginToken and handles the server's answer.
 * create sets the request mode and operation code, and turns off saving the user for non-zero uid
 * types. buildParams sends the token's type, uid and sign. validateLogin checks the reply and
 * stores a new token, which keeps the old uid type but takes the uid and sign from the server.
 * handleExtraResult reacts to two error numbers: it deletes the stored passport, or it marks the
 * token invalid and returns a LoginContext.
 */
package com.baidu.platformsdk.account.coder;

import com.baidu.platformsdk.account.BDPlatformPassport;
import com.baidu.platformsdk.account.BDPlatformPassportContext;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoLoginRequest extends LoginCoder {

    /**
     * Operation code set on every request built by create.
     */
    public static final short REQUEST_CODE = 0x002e;

    public AutoLoginToken autoLoginToken;
    public String localAccountName;

    public AutoLoginRequest(Context context, String service, PlatformConfig platformConfig) {
        super(context, service, platformConfig);
    }

    public static AutoLoginRequest create(Context context, String accountName, AutoLoginToken value) {
        AutoLoginRequest request = new AutoLoginRequest(context, SdkConfig.AUTH_SERVICE, PlatformConfig.getInstance());
        request.setRequestMode(4);
        request.setOperationCode(REQUEST_CODE);
        request.localAccountName = accountName;
        request.autoLoginToken = value;
        // value must be non-null because its type is read here. Only type 0 keeps the save-user
        // setting inherited from LoginCoder; any other type, such as 4, turns saving off.
        if (value.getAutoLoginUidType() != 0) {
            request.setSaveUser(false);
        }
        return request;
    }

    @Override
    public Result<Boolean, String> validateLogin(LoginUser loginUser, JSONObject jsonData) {
        // The parent runs first and fills the shared LoginUser. Its return value is dropped, so
        // only this method's checks decide the result.
        super.validateLogin(loginUser, jsonData);

        Result<Boolean, String> result = new Result<Boolean, String>(true, null);
        // Each failed check breaks out of the do/while(false). result then names only the first
        // missing field, and the LoginUser is left without a new token.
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

            // Uid and sign come from the reply rather than the request token, so a later login
            // uses the values the server returned.
            AutoLoginToken token = new AutoLoginToken();
            token.setAutoLoginUidType(autoLoginToken.getAutoLoginUidType());
            token.setAutoLoginUid(loginName);
            token.setAutoLoginSign(sign);
            loginUser.setLocalAccountName(localAccountName);
            loginUser.setAutoLoginToken(token);

            // BDUSS is copied only when a stored passport matches the new token; otherwise the
            // LoginUser keeps whatever value it had.
            BDPlatformPassport account = BDPlatformPassportContext.getInstance().getPassport(getContext(), token);
            if (account != null) {
                loginUser.setBaiduBDUSS(account.getBaiduBDUSS());
            }
        } while (false);

        return result;
    }

    @Override
    public JSONObject buildParams(PlatformConfig config) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("AccountIDType", String.valueOf(autoLoginToken.getAutoLoginUidType()));
        object.put("AccountIDValue", autoLoginToken.getAutoLoginUid());
        object.put("AutoLoginSign", autoLoginToken.getAutoLoginSign());
        return object;
    }

    @Override
    public boolean handleExtraResult(PlatformConfig config, int errNo, Result<String, Object> result, JSONObject jsonObject) {
        // Returns true for every errNo. Codes other than these two leave result untouched.
        switch (errNo) {
            case 36005: // ERROR_NO_36005
                BDPlatformPassportContext.getInstance().deletePassport(getContext(), autoLoginToken);
                break;
            case 36100: // ERROR_NO_36100
                LoginContext context = null;
                // For uid type 0, context stays null, so result.second is set to null and no token
                // is marked invalid.
                if (autoLoginToken.getAutoLoginUidType() != 0){
                    // The current time in milliseconds is recorded with the invalid mark.
                    BDPlatformPassportContext.getInstance().setAutoLoginTokenInvalid(getContext(), autoLoginToken, System.currentTimeMillis());
                    context = new LoginContext();
                    context.setAccessToken(JsonUtils.getString(jsonObject, "AccessToken"));
                    context.setAccountName(localAccountName);
                    context.setAccountType(autoLoginToken.getAutoLoginUidType());
                    LoginGuide guide = new LoginGuide();
                    guide.setTitle(JsonUtils.getString(jsonObject, "AlertMessageTitle"));
                    guide.setContent(JsonUtils.getString(jsonObject, "AlertMessageBody"));
                    context.setGuide(guide);
                }
                result.second = context;
                break;
        }
        return true;
    }
}
