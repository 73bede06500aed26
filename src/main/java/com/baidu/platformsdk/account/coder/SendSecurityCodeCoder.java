/*
 * Builds a request with an access token and mobile number, plus either a default option of "0" or
 * a caller's option with a security code, and marks the result "ok" on error code 0. The three
 * create overloads funnel into the five-argument one and fill missing arguments with null. Those
 * nulls then decide the body shape in buildParams.
 */
package com.baidu.platformsdk.account.coder;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSecurityCodeCoder extends GenericRequest<Void> {
    
    public static final short operationCode = 66;
    
    public String accessToken;
    public String mobileNo;
    public String option = null;
    public String securityCode;

    public SendSecurityCodeCoder(Context context, String url, PlatformConfig platformConfig) {
        super(context, url, platformConfig);
    }
    
    public static SendSecurityCodeCoder create(Context context, String accessToken, String mobileNo) {
        return create(context, accessToken, mobileNo, null, null);
    }
    
    /**
     * A non-null option without a code sends the option but no SecurityCode entry, because the
     * code stays null.
     */
    public static SendSecurityCodeCoder create(Context context, String accessToken, String mobileNo, 
            String option){
        return create(context, accessToken, mobileNo, option, null);
    }
    
    public static SendSecurityCodeCoder create(Context context, String accessToken, String mobileNo, 
            String option, String securityCode){
        SendSecurityCodeCoder coder = new SendSecurityCodeCoder(
                context, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(operationCode);
        coder.accessToken = accessToken;
        coder.mobileNo = mobileNo;
        coder.option = option;
        coder.securityCode = securityCode;
        return coder;
    }
    
    public String getUrl() {
        if(!TextUtils.isEmpty(SdkConfig.ACCOUNT_ACTION)){
            return SdkConfig.ACCOUNT_ACTION;
        }
        return super.getUrl();
    }

    @Override
    public JSONObject buildParams(PlatformConfig platformConfig) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("AccessToken", accessToken);
        params.put("mobileNo", mobileNo); 
        // When option is null, the body ends with {"option":"0"}. Otherwise option carries the
        // caller's value and the code goes under SecurityCode. For example, option "1" with code
        // "5309" gives {AccessToken, mobileNo, option:"1", SecurityCode:"5309"}.
        String optionKey = "option";
        String optionValue = "0";
        if (null != option) {
            params.put("option", option);
            optionKey = "SecurityCode";
            optionValue = securityCode;
        }
        params.put(optionKey, optionValue);
        return params;
    }

    @Override
    public boolean handleResponse(PlatformConfig platformConfig, int errorCode,
            Result<String, Void> result, JSONObject jsonResult) {
        // Superclass handling runs first, and true is returned for every error code.
        super.handleResponse(platformConfig, errorCode, result, jsonResult);
        if (errorCode == 0) {
            result.first = "ok";
        }
        return true;
    }
    
}
