/*
 * Logs in again with a stored auto-login token under operation code 62 and replaces it with the
 * token the server returns. create records the account name and token, and calls
 * setSaveUser(false) for a token whose uid type is not 0. buildParams sends the token's type, uid
 * and sign. On success, validateLogin builds the new token with the same uid type, attaches the
 * local account name, and copies a BDUSS from the passport found for the new token, if one exists.
 * handleExtraResult reacts to two statuses: 36005 deletes the stored passport for the sent token,
 * and 36100 can mark the token invalid and return a LoginContext built from the server's alert
 * text.
 */
package com.baidu.platformsdk.account.coder;

import com.baidu.platformsdk.account.BDPlatformPassport;
import com.baidu.platformsdk.account.BDPlatformPassportContext;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.utils.JsonUtils;

public class AutoLoginTokenCoder extends LoginCoder {
    public final static short requestType = 62;

    public String userName;
    /**
     * create reads this token's uid type at once, so a null token throws there. buildParams,
     * validateLogin and handleExtraResult read it again later, so it must stay set for the life of
     * the request.
     */
    public AutoLoginToken autoLoginToken;

    public AutoLoginTokenCoder(Context context, String url,
                               PlatformConfig pc) {
        super(context, url, pc);
    }

    public static AutoLoginTokenCoder create(Context context, String username,
                                             AutoLoginToken autoLoginToken) {
        AutoLoginTokenCoder coder = new AutoLoginTokenCoder(context, SdkConfig.SERVER_URL,
                PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(requestType);

        coder.userName = username;
        coder.autoLoginToken = autoLoginToken;

        if (autoLoginToken.getAutoLoginUidType() != 0) {
            coder.setSaveUser(false);
        }

        return coder;
    }

    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject ret) {
        // The base validation's return value is discarded; only the two field checks below can
        // make the result false.
        super.validateLogin(user, ret);
        Result<Boolean, String> result = new Result<Boolean, String>(true, null);
        do {
            String uid = JsonUtils.getString(ret, "AccountID");
            if (TextUtils.isEmpty(uid)) {
                result.first = false;
                result.second = getMissingFieldMessage("AccountID");
                break;
            }
            String sign = JsonUtils
                    .getString(ret, "AutoLoginSign");
            if (TextUtils.isEmpty(sign)) {
                result.first = false;
                result.second = getMissingFieldMessage("AutoLoginSign");
                break;
            }

            AutoLoginToken newToken = new AutoLoginToken();
            // The uid type carries over from the token that was sent, so the refreshed token keeps
            // the same account kind; only the uid and sign come from the reply.
            newToken.setAutoLoginUidType(autoLoginToken.getAutoLoginUidType());
            newToken.setAutoLoginUid(uid);
            newToken.setAutoLoginSign(sign);

            user.setLocalAccountName(userName);
            user.setAutoLoginToken(newToken);

            // The passport is looked up by the new token. When none is found, the user's BDUSS is
            // left as it was.
            BDPlatformPassport sa = BDPlatformPassportContext.getInstance().getPassport(getContext(), newToken);
            if (sa != null) {
                user.setBaiduBDUSS(sa.getBaiduBDUSS());
            }

        }
        while (false);
        return result;
    }

    @Override
    public JSONObject buildParams(PlatformConfig pc) throws JSONException {
        JSONObject params = new JSONObject();
        // The uid type is sent as a decimal string, so type 1 goes out as "1".
        params.put("AccountIDType", String.valueOf(autoLoginToken.getAutoLoginUidType()));
        params.put("AccountIDValue", autoLoginToken.getAutoLoginUid());
        params.put("guestAutoLoginSign", autoLoginToken.getAutoLoginSign());
        return params;
    }

    @Override
    public boolean handleExtraResult(PlatformConfig pc, int statusCode,
                                     Result<String, Object> response, JSONObject result) {
        // Any other status leaves the response untouched, and every status returns true.
        switch (statusCode) {
            case 36005:
                BDPlatformPassportContext.getInstance().deletePassport(getContext(), autoLoginToken);
                break;
            case 36100:
                // only non-guest accounts get a login context with a guide
                LoginContext loginContext = null;
                if (autoLoginToken.getAutoLoginUidType() != 0) {
                    // The invalid mark is stored with the current time in milliseconds.
                    BDPlatformPassportContext.getInstance().setAutoLoginTokenInvalid(getContext(), autoLoginToken, System.currentTimeMillis());

                    loginContext = new LoginContext();

                    String accessToken = JsonUtils.getString(result, "AccessToken");
                    loginContext.setAccessToken(accessToken);
                    loginContext.setAccountName(userName);
                    loginContext.setAccountType(autoLoginToken.getAutoLoginUidType());

                    LoginGuide loginGuide = new LoginGuide();
                    loginGuide.setTitle( JsonUtils.getString(result, "AlertMessageTitle"));
                    loginGuide.setContent( JsonUtils.getString(result, "AlertMessageBody"));

                    loginContext.setGuide(loginGuide);
                }
                // For a type 0 token, response.second is set explicitly to null rather than left
                // as it was.
                response.second = loginContext;
                break;
        }
        return true;
    }
}
