/*
 * Asks the server for the account's real-name status and turns the reply into a RealNameAuthInfo.
 * Callers build the request with create, which sets the account action, request mode 4 and this
 * class's operation code. The GenericRequest base then sends what buildParams returns and passes
 * the parsed reply to handleResponse. On protocol code 0, five fields must all be non-empty or the
 * reply is rejected with a missing-field message. The auth version is read from AutoLoginPrefs
 * rather than from the reply.
 */
package com.baidu.platformsdk.account.authenticate.realname;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.utils.JsonUtils;
import com.baidu.platformsdk.utils.AutoLoginPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthStatusRequest extends GenericRequest<RealNameAuthInfo> {

    /**
     * Passed to setOperationCode in create; it separates this call from RealNameAuthRequest, which
     * uses the same SdkConfig.ACCOUNT_ACTION.
     */
    public static final short opCode = 0x37;

    public String accessToken;
    public String source;

    public AuthStatusRequest(Context context, String sdkAction, PlatformConfig pc) {
        super(context, sdkAction, pc);
    }

    /**
     * The constructor sets none of the mode, operation code or parameters; create sets all four.
     */
    public static AuthStatusRequest create(Context context, String accessToken, String source) {
        AuthStatusRequest request = new AuthStatusRequest(context, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance());
        request.setRequestMode(4);
        request.setOperationCode(opCode);
        request.accessToken = accessToken;
        request.source = source;
        return request;
    }

    @Override
    public JSONObject buildParams(PlatformConfig pc) throws JSONException {
        JSONObject jo = new JSONObject();
        // If accessToken or source is null, its key is left out, because JSONObject.put removes
        // the mapping when the value is null.
        jo.put("AccessToken", accessToken);
        jo.put("From", source);
        return jo;
    }

    @Override
    public boolean handleResponse(PlatformConfig pc, int protocolCode, Result<String, RealNameAuthInfo> result, JSONObject jo) {
        // The value super.handleResponse returns is not used; this method decides its own return
        // value.
        super.handleResponse(pc, protocolCode, result, jo);

        // protocol code 0: read the returned fields
        if (protocolCode == 0) {
            // Fields are checked in this order and parsing stops at the first empty one, so if
            // IsRealNameAuth and AuthInfo are both absent, only IsRealNameAuth is named.
            String isRealNameAuth = JsonUtils.getString(jo, "IsRealNameAuth");
            if (TextUtils.isEmpty(isRealNameAuth)) {
                result.first = getMissingFieldMessage("IsRealNameAuth");
                return false;
            }

            String baiduOauthId = JsonUtils.getString(jo, "BaiduOauthID");
            if (TextUtils.isEmpty(baiduOauthId)) {
                result.first = getMissingFieldMessage("BaiduOauthID");
                return false;
            }

            String authInfo = JsonUtils.getString(jo, "AuthInfo");
            if (TextUtils.isEmpty(authInfo)) {
                result.first = getMissingFieldMessage("AuthInfo");
                return false;
            }

            String realNameAuthUrl = JsonUtils.getString(jo, "RealNameAuthUrl");
            if (TextUtils.isEmpty(realNameAuthUrl)) {
                result.first = getMissingFieldMessage("RealNameAuthUrl");
                return false;
            }

            String isEnterCashier = JsonUtils.getString(jo, "IsEnterCashier");
            if (TextUtils.isEmpty(isEnterCashier)) {
                result.first = getMissingFieldMessage("IsEnterCashier");
                return false;
            }

            // Unlike the five fields above, isBindPhoneFlag is stored without an emptiness check,
            // so its absence cannot fail the reply.
            String  bindPhoneFlag = JsonUtils.getString(jo, "isBindPhoneFlag");

            RealNameAuthInfo info = new RealNameAuthInfo();
            info.setAuthInfo(authInfo);
            info.setBaiduOauthId(baiduOauthId);
            info.setIsRealNameAuth(isRealNameAuth);
            // The version comes from local AutoLoginPrefs, not from the server reply.
            info.setRealNameAuthVer(AutoLoginPrefs.getAuthVersion(getContext()));
            info.setRealNameAuthUrl(realNameAuthUrl);
            info.setIsEnterCashier(isEnterCashier);
            info.setBindPhoneFlag(bindPhoneFlag);

            result.first = "ok";
            result.second = info;
        }

        // A non-zero protocol code also reaches this line and returns true, with nothing written
        // into result by this method.
        return true;
    }

}
