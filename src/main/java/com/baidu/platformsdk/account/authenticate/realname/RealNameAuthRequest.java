/*
 * Submits a real name and ID card for the account and turns the server's confirmation into a
 * RealNameAuthInfo. It follows the same create, buildParams and handleResponse sequence as
 * AuthStatusRequest, with its own operation code and three parameters. On protocol code 0, the
 * reply must contain non-empty IsRealNameAuth, BaiduOauthID, RealName and IdCard values. The
 * stored version again comes from AutoLoginPrefs.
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

public class RealNameAuthRequest extends GenericRequest<RealNameAuthInfo> {

    /**
     * Set through setOperationCode in create; it differs from the code AuthStatusRequest sends
     * under the same account action.
     */
    public static final short opCode = 0x35;

    public String accessToken;
    public String realName;
    public String idCard;

    public RealNameAuthRequest(Context context, String sdkAction, PlatformConfig pc) {
        super(context, sdkAction, pc);
    }

    /**
     * create sets request mode 4, the operation code and all three parameters; the constructor
     * alone sets none of them.
     */
    public static RealNameAuthRequest create(Context context, String accessToken, String realName, String idCard) {
        RealNameAuthRequest request = new RealNameAuthRequest(context, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance());
        request.setRequestMode(4);
        request.setOperationCode(opCode);
        request.accessToken = accessToken;
        request.realName = realName;
        request.idCard = idCard;
        return request;
    }

    @Override
    public JSONObject buildParams(PlatformConfig pc) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("AccessToken", accessToken);
        jo.put("RealName", realName);
        jo.put("IdCard", idCard);
        return jo;
    }

    @Override
    public boolean handleResponse(PlatformConfig pc, int protocolCode, Result<String, RealNameAuthInfo> result, JSONObject jo) {
        // Its return value is ignored; the outcome is decided below.
        super.handleResponse(pc, protocolCode, result, jo);

        // protocol code 0: read the returned fields
        if (protocolCode == 0) {
            // Parsing stops at the first empty field in this order, and only that field is named
            // in result.first.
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

            String realName = JsonUtils.getString(jo, "RealName");
            if (TextUtils.isEmpty(realName)) {
                result.first = getMissingFieldMessage("RealName");
                return false;
            }
            String idCard = JsonUtils.getString(jo, "IdCard");
            if (TextUtils.isEmpty(idCard)) {
                result.first = getMissingFieldMessage("IdCard");
                return false;
            }

            // Unlike AuthStatusRequest, this leaves the URL, cashier flag, auth info and
            // bind-phone flag null, so toJson on this object leaves out those keys.
            RealNameAuthInfo info = new RealNameAuthInfo();
            info.setBaiduOauthId(baiduOauthId);
            info.setIsRealNameAuth(isRealNameAuth);
            info.setRealName(realName);
            info.setIdCard(idCard);
            info.setRealNameAuthVer(AutoLoginPrefs.getAuthVersion(getContext()));

            result.first = "ok";
            result.second = info;
        }

        // Any non-zero protocol code also returns true, with nothing written into result by this
        // method.
        return true;
    }

}
