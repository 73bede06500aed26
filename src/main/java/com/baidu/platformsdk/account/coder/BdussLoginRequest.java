/*
 * Builds and interprets a login request that sends a BDUSS value together with the access token
 * from an earlier LoginContext. create fixes operation code 50 and request mode 4 and stores both
 * inputs, and buildParams reads them into the request body. validateLogin checks the response for
 * AccountID, AutoLoginSign and AccountIDType, accepts only type 0 or 1, and attaches an auto-login
 * token to the user. fillResult then turns that user into a new LoginContext with a guide built
 * from the alert fields. handleExtraResult builds a similar context for result code 35100.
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

public class BdussLoginRequest extends LoginCoder {
    /**
     * Operation code that create passes to setOperationCode.
     */
    public static final short typeCode = (short) 50;

    public BdussLoginRequest(Context ctx, String serviceUrl, PlatformConfig platformConfig) {
        super(ctx, serviceUrl, platformConfig);
    }

    /**
     * The returned request needs a non-null loginContext, because buildParams and the type-1
     * branch of validateLogin call methods on it.
     */
    public static BdussLoginRequest create(Context ctx, LoginContext loginContext, String bduss) {
        BdussLoginRequest request = new BdussLoginRequest(ctx, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance());
        request.setRequestMode(4);
        request.setOperationCode(typeCode);

        request.loginContext = loginContext;
        request.bduss = bduss;

        return request;
    }

    /**
     * Context of the earlier session: it supplies the access token that is sent and the account
     * name and type used afterwards.
     */
    public LoginContext loginContext;
    public String bduss;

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
        // AccountIDType is checked last, so a response missing several fields reports only the
        // first missing one of AccountID, AutoLoginSign and AccountIDType.
        Number accountIdType = JsonUtils.getNumber(data, "AccountIDType");
        if (accountIdType == null) {
            result.first = false;
            result.second = getMissingFieldMessage("AccountIDType");
            return result;
        }

        int idType = accountIdType.intValue();
        // Only types 0 and 1 are accepted. For example, AccountIDType 2 skips the token and
        // returns the invalid-field message, leaving the user untouched.
        if (idType == 0 || idType == 1) {
            autoLoginToken.setAutoLoginUidType(idType);
            autoLoginToken.setAutoLoginUid(accountId);
            autoLoginToken.setAutoLoginSign(autoLoginSign);

            user.setAutoLoginToken(autoLoginToken);

            // Type 1 keeps the name from the incoming context as the local name, while type 0
            // stores the BDUSS instead; the two branches never both run.
            if (idType == 1) {
                user.setLocalAccountName(loginContext.getAccountName());
            }

            if (idType == 0) {
                user.setBaiduBDUSS(bduss);
            }

            return result;
        } else {
            result.first = false;
            result.second = getInvalidFieldMessage("AccountIDType");
            return result;
        }
    }

    @Override
    public JSONObject buildParams(PlatformConfig pf) throws JSONException {
        JSONObject data = new JSONObject();

        // Android's JSONObject.put drops a key whose value is null, so the empty string keeps
        // BDUSS in the body. Because the field itself is replaced, a later validateLogin with type
        // 0 stores "" rather than null.
        if (bduss == null) {
            bduss = "";
        }

        data.put("BDUSS", bduss);// BDUSS为null时发送空串
        data.put("AccessToken", loginContext.getAccessToken());
        return data;
    }

    @Override
    public void fillResult(PlatformConfig pf, int resultCode, Result<String, Object> r, Object bean, JSONObject data) {
        super.fillResult(pf, resultCode, r, bean, data);

        LoginUser user = (LoginUser) bean;
        LoginContext context = new LoginContext();
        context.setAccessToken(user.getAccessToken());
        context.setAccountName(user.getAccountName());
        // The type read here is the uid type validateLogin put on the token, so it is 0 or 1 for a
        // response that passed validation.
        context.setAccountType(user.getAutoLoginToken().getAutoLoginUidType());

        LoginGuide guide = new LoginGuide();
        guide.setTitle(JsonUtils.getString(data, "AlertMessageTitle"));
        guide.setContent(JsonUtils.getString(data, "AlertMessageBody"));

        context.setGuide(guide);

        // When the new account is type 0, the saved passport is removed. It is looked up by the
        // type and name of the incoming loginContext, not the new context.
        if (context.getAccountType() == 0) {
            PassportFacade.removePassport(getContext(), loginContext.getAccountType(), loginContext.getAccountName());
        }

        r.second = context;
    }

    @Override
    public boolean handleExtraResult(PlatformConfig pf, int resultCode, Result<String, Object> r, JSONObject data) {
        // Result 35100 carries a fresh AccessToken; the context keeps the old account name and is
        // marked type 1. Any other code leaves r.second as it was, and true is returned in every
        // case.
        if (resultCode == 35100) {
            LoginContext context = new LoginContext();
            context.setAccessToken(JsonUtils.getString(data, "AccessToken"));
            context.setAccountName(this.loginContext.getAccountName());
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
