/*
 * Requests the login and callback URLs for a third-party platform under operation code 7 and
 * returns them as a ThirdPartyConfig. create stores the platform type and OAuth version with
 * request mode 0, and buildParams sends both, with a default version. handleResponse, on status 0,
 * requires both URLs. It then either fills response.first with "ok" and response.second with the
 * config, or puts a missing-field message in response.first and returns false.
 */
package com.baidu.platformsdk.account.coder;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.utils.JsonUtils;

public class ThirdPartyConfigCoder extends GenericRequest<ThirdPartyConfig> {

    public final static short requestType = 7;

    public String thirdPlatformType;
    /**
     * May be null or empty, in which case buildParams sends "2".
     */
    public String oauthVersion;

    public ThirdPartyConfigCoder(Context context, String url,
            PlatformConfig pc) {
        super(context, url, pc);
    }

    @Override
    public String getUrl() {
        // A non-empty SdkConfig.SERVER_URL overrides the base URL.
        if (!TextUtils.isEmpty(SdkConfig.SERVER_URL)) {
            return SdkConfig.SERVER_URL;
        }
        return super.getUrl();
    }

    public static ThirdPartyConfigCoder create(Context context, String thirdPlatformType, String oauthVersion) {
        ThirdPartyConfigCoder coder = new ThirdPartyConfigCoder(context,
                SdkConfig.SERVER_URL, PlatformConfig.getInstance());
        coder.setRequestMode(0);
        coder.setOperationCode(requestType);

        coder.thirdPlatformType = thirdPlatformType;
        coder.oauthVersion = oauthVersion;
        return coder;
    }


    @Override
    public JSONObject buildParams(PlatformConfig pc) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("ThirdPlatformType", this.thirdPlatformType);

        // OAuth 2 is used when no version was given
        params.put("OAuthVersion", TextUtils.isEmpty(this.oauthVersion) ? "2" : this.oauthVersion);
        return params;
    }

    @Override
    public boolean handleResponse(PlatformConfig pc, int statusCode, Result<String, ThirdPartyConfig> response, JSONObject result) {
        super.handleResponse(pc, statusCode, response, result);

        boolean ok = true;
        // For a nonzero status, the method returns true and leaves the response to the base class.
        if (statusCode == 0) {
            do {
                String loginUrl = JsonUtils.getString(result, "LoginUrl");
                // LoginUrl is checked first, so a reply missing both URLs reports only LoginUrl.
                if (TextUtils.isEmpty(loginUrl)) {
                    ok = false;
                    response.first = getMissingFieldMessage("LoginUrl");
                    break;
                }

                String callbackUrl = JsonUtils.getString(result, "CallbackUrl");
                if (TextUtils.isEmpty(callbackUrl)) {
                    response.first = getMissingFieldMessage("CallbackUrl");
                    ok = false;
                    break;
                }

                ThirdPartyConfig thirdParty = new ThirdPartyConfig();
                // The platform type comes from the request, not from the reply.
                thirdParty.setPlatformType(this.thirdPlatformType);
                thirdParty.setCallbackUrl(callbackUrl);
                thirdParty.setLoginUrl(loginUrl);
                response.first = "ok";
                response.second = thirdParty;

            }
            while (false);
        }
        return ok;
    }

}
