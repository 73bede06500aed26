/*
 * Asks the server, using only an access token, for the SMS number and message text used to bind a
 * phone quickly. create fixes operation code 12 and request mode 4, and buildParams sends the
 * token alone. On result 0, handleResponse requires both SMSNumber and SMSContent and wraps them
 * in a QuickBindPhoneNoSMS bean.
 */
package com.baidu.platformsdk.account.coder;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickBindPhoneRequest extends GenericRequest<QuickBindPhoneNoSMS> {
    public static final short typeCode = (short) 12;
    public String accessToken;

    public QuickBindPhoneRequest(Context ctx, String serviceUrl, PlatformConfig platformConfig) {
        super(ctx, serviceUrl, platformConfig);
    }

    public static QuickBindPhoneRequest create(Context ctx, String accessToken) {
        QuickBindPhoneRequest request = new QuickBindPhoneRequest(ctx, SdkConfig.ACCOUNT_ACTION,
                PlatformConfig.getInstance());
        request.setRequestMode(4);
        request.setOperationCode(typeCode);
        request.accessToken = accessToken;

        return request;
    }

    @Override
    public String getUrl() {
        if (!TextUtils.isEmpty(SdkConfig.ACCOUNT_ACTION)) {
            return SdkConfig.ACCOUNT_ACTION;
        }
        return super.getUrl();
    }

    @Override
    public JSONObject buildParams(PlatformConfig pf) throws JSONException {
        JSONObject data = new JSONObject();

        data.put("AccessToken", accessToken);

        return data;
    }

    @Override
    public boolean handleResponse(PlatformConfig pf, int resultCode,
                                     Result<String, QuickBindPhoneNoSMS> result, JSONObject data) {
        super.handleResponse(pf, resultCode, result, data);
        // Other codes fall through to return true, with the result the superclass produced.
        if (resultCode == 0) {
            String param = "SMSNumber";
            String smsNumber = JsonUtils.getString(data, param);
            // A missing field puts its message in result.first and returns false, unlike the
            // success path, which returns true. SMSNumber is checked first.
            if (TextUtils.isEmpty(smsNumber)) {
                result.first = getMissingFieldMessage(param);
                return false;
            }

            param = "SMSContent";
            String smsContent = JsonUtils.getString(data, param);
            if (TextUtils.isEmpty(smsContent)) {
                result.first = getMissingFieldMessage(param);
                return false;
            }

            QuickBindPhoneNoSMS bean = new QuickBindPhoneNoSMS();
            bean.setPhoneNo(smsNumber);
            bean.setContent(smsContent);

            // "ok" in first with the bean in second marks success for callers.
            result.first = "ok";
            result.second = bean;
        }

        return true;
    }

}
