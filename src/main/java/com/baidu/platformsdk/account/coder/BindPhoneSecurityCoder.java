/*
 * Builds the request that binds a phone number to the account behind an access token, optionally
 * with a security type and code, and reports "ok" on success. Every create overload ends in the
 * five-argument one. That overload fixes the URL, request mode and operation code, and stores the
 * fields that buildParams reads when the body is built.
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

public class BindPhoneSecurityCoder extends GenericRequest<Void> {
    
    public static final short operationCode = 10;
    
    public String accessToken;
    public String phoneNo;
    public String securityType = null;
    public String securityCode;

    public BindPhoneSecurityCoder(Context context, String url, PlatformConfig platformConfig) {
        super(context, url, platformConfig);
    }
    
    /**
     * Shortest form, which sends only AccessToken, PhoneNo and the default type.
     */
    public static BindPhoneSecurityCoder create(Context context, String accessToken, String phoneNo) {
        return create(context, accessToken, phoneNo, null, null);
    }
    
    /**
     * This overload fixes securityType to "1" and sends the security code as SecurityCode.
     */
    public static BindPhoneSecurityCoder create(Context context, String accessToken, String phoneNo, 
            String securityCode){
        return create(context, accessToken, phoneNo, "1", securityCode);
    }
    
    /**
     * A null securityType gives the body with SecurityType "0" and no code.
     */
    public static BindPhoneSecurityCoder create(Context context, String accessToken, String phoneNo, 
            String securityType, String securityCode){
        BindPhoneSecurityCoder coder = new BindPhoneSecurityCoder(
                context, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(operationCode);
        coder.accessToken = accessToken;
        coder.phoneNo = phoneNo;
        coder.securityType = securityType;
        coder.securityCode = securityCode;
        return coder;
    }
    
    /**
     * Same as the four-argument overload, but with the type fixed to "2" instead of "1".
     */
    public static BindPhoneSecurityCoder createWithSecurityType2(Context context, 
            String accessToken, String phoneNo, String securityCode){
        return create(context, accessToken, phoneNo, "2", securityCode);
    }
    
    /**
     * Prefers the configured account endpoint whenever it is non-empty, and falls back to the
     * superclass URL otherwise.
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
        params.put("PhoneNo", phoneNo); 
        // The last entry depends on securityType. When it is null, the body gets SecurityType "0";
        // otherwise SecurityType is put here and the code goes under SecurityCode. For example,
        // type "2" with code "8642" yields {AccessToken, PhoneNo, SecurityType:"2",
        // SecurityCode:"8642"}, and with a null code org.json stores no SecurityCode entry.
        String optionKey = "SecurityType";
        String optionValue = "0";
        if (null != securityType) {
            params.put("SecurityType", securityType);
            optionKey = "SecurityCode";
            optionValue = securityCode;
        }
        params.put(optionKey, optionValue);
        return params;
    }

    @Override
    public boolean handleResponse(PlatformConfig platformConfig, int errorCode,
            Result<String, Void> result, JSONObject jsonResult) {
        // The superclass handles the reply first. Only error code 0 marks it "ok", and true is
        // returned whatever the code.
        super.handleResponse(platformConfig, errorCode, result, jsonResult);
        if (errorCode == 0) {
            result.first = "ok";
        }
        return true;
    }
    
}
