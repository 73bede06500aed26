/*
 * Sends an access token and a security code under operation code 17, and marks the result "ok" on
 * error code 0. The request is built exactly as for operation 19, with the same two keys. Only the
 * operation code set in create differs.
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

public class VerifySecurityCodeCoder extends GenericRequest<Void> {
    
    public static final short operationCode = 17;
    
    public String accessToken;
    public String securityCode;

    public VerifySecurityCodeCoder(Context context, String url, PlatformConfig platformConfig) {
        super(context, url, platformConfig);
    }
    
    public static VerifySecurityCodeCoder create(Context context, String accessToken, String securityCode) {
    	VerifySecurityCodeCoder coder = new VerifySecurityCodeCoder(
    	        context, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(operationCode);
        coder.accessToken = accessToken;
        coder.securityCode = securityCode;
        return coder;
    }
    
    /**
     * Returns the configured account endpoint if it is non-empty, and otherwise the superclass
     * URL.
     */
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
        // With a null securityCode, org.json stores no SecurityCode entry.
        params.put("SecurityCode", securityCode); 
        return params;
    }

    @Override
    public boolean handleResponse(PlatformConfig platformConfig, int errorCode,
            Result<String, Void> result, JSONObject jsonResult) {
        // The superclass processes the reply first. "ok" is added only for error code 0, and the
        // method returns true regardless.
        super.handleResponse(platformConfig, errorCode, result, jsonResult);
        if (errorCode == 0) {
            result.first = "ok";
        }
        return true;
    }
    
}
