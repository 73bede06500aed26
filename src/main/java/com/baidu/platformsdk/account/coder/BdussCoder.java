/*
 * Builds a login request that sends a BDUSS value with the access token of an earlier login, held
 * in loginContext, and answers with a LoginContext instead of the user. validateLogin accepts only
 * AccountIDType 0 or 2 and fills the user from it; fillResult then wraps that user into a
 * LoginContext with the guide text from the reply, and handleExtraResult does the same for result
 * 33100. buildRequestJson reads loginContext without a null check, so it must be set before the
 * request is built.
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

public class BdussCoder extends LoginCoder {
    public static final short TYPE = 0x2D; /* 45 */

    /**
     * The earlier login: its access token goes into the request, and its account name and type are
     * reused when building the replies.
     */
    public LoginContext loginContext;
    public String bduss;

    /**
     * Login coder.
     *
     * @param context
     * @param requestPath
     *        request path.
     * @param platformConfig
     *        platform config.
     */
    public BdussCoder(Context context, String requestPath, PlatformConfig platformConfig) {
        super(context, requestPath, platformConfig);
    }

    public static BdussCoder createBdussCoder(Context context, LoginContext loginContext,
            String bduss) {
        BdussCoder coder = new BdussCoder(context, SdkConfig.loginUrl, PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(TYPE);
        coder.loginContext = loginContext;
        coder.bduss = bduss;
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
                // Unlike the other coders, the uid type comes from the reply; a missing value
                // falls through to the missing-field message, while any value other than 0 or 2,
                // such as 1, fails at once with the invalid-field message.
                Number lgTypeN = JsonUtils.getNumber(json, "AccountIDType");
                if (lgTypeN == null) {
                    errorField = "AccountIDType";
                } else {
                    int lgType = lgTypeN.intValue();
                    if (lgType != 0 && lgType != 2) {
                        result.first = Boolean.FALSE;
                        result.second = getInvalidFieldMessage("AccountIDType");

                        return result;
                    } else {
                        autoLoginToken.setAutoLoginUidType(lgType);
                        autoLoginToken.setAutoLoginUid(accountId);
                        autoLoginToken.setAutoLoginSign(sign);

                        user.setAutoLoginToken(autoLoginToken);

                        // Type 2 takes its name from the earlier login; type 0 keeps the BDUSS
                        // sent in the request.
                        if (lgType == 2) {
                            user.setAccountName(loginContext.getAccountName());
                        }

                        if (lgType == 0) {
                            user.setBaiduBDUSS(bduss);
                        }

                        return result;
                    }
                }
            }
        }

        result.first = Boolean.FALSE;
        result.second = getMissingFieldMessage(errorField);

        return result;
    }

    @Override
    public JSONObject buildRequestJson(PlatformConfig platformConfig) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        // A null BDUSS is replaced on the field itself, so validateLogin later stores the empty
        // string for a type 0 reply rather than null.
        if (bduss == null) {
            bduss = "";
        }
        jsonObj.put("BDUSS", bduss);
        jsonObj.put("AccessToken", loginContext.getAccessToken());
        return jsonObj;
    }

    @Override
    public void fillResult(PlatformConfig platformConfig, final int result,
            Result<String, Object> pfResult, Object obj, JSONObject json) {
        // fill result
        super.fillResult(platformConfig, result, pfResult, obj, json);

        // super.fillResult has already set pfResult.first to ok and pfResult.second to this user;
        // the cast holds because LoginCoder passes the LoginUser it built.
        LoginUser user = (LoginUser) obj;

        LoginContext lganc = new LoginContext();
        lganc.setAccessToken(user.getAccessToken());

        lganc.setAccountName(user.getAccountName());
        // validateLogin already stored a uid type of 0 or 2, so the account type here is one of
        // those two values.
        lganc.setAccountType(user.getAutoLoginToken().getAutoLoginUidType());

        // guide
        LoginGuide lguide = new LoginGuide();
        lguide.setTitle(JsonUtils.getString(json, "AlertMessageTitle"));
        lguide.setContent(JsonUtils.getString(json, "AlertMessageBody"));

        lganc.setGuide(lguide);

        // remove the stored token of the original login
        if (lganc.getAccountType() == 0) {
            // Only a type 0 result removes the passport of the earlier login, keyed by that
            // login's own type and name, not the new ones.
            PassportFacade.removePassport(getContext(), loginContext.getAccountType(), loginContext.getAccountName());
        }

        pfResult.second = lganc;
    }

    @Override
    public boolean handleExtraResult(PlatformConfig platformConfig, final int result,
            Result<String, Object> pfResult, JSONObject resultJson) {
        // Result 33100 yields a LoginContext of type 2 named after the earlier login; every other
        // non-zero code leaves pfResult.second untouched, and true is returned either way.
        if (result == 33100) {
            // return LoginContext

            LoginContext lganc = new LoginContext();
            lganc.setAccessToken(JsonUtils.getString(resultJson, "AccessToken"));

            lganc.setAccountName(loginContext.getAccountName());
            lganc.setAccountType(2);

            // guide
            LoginGuide lguide = new LoginGuide();
            lguide.setTitle(JsonUtils.getString(resultJson, "AlertMessageTitle"));
            lguide.setContent(JsonUtils.getString(resultJson, "AlertMessageBody"));

            lganc.setGuide(lguide);

            pfResult.second = lganc;
        }

        return true;
    }

}
