/*
 * Requests the security information of the account behind an access token and, on success, hands
 * it back as a SecurityInfo of type 1. create sets the endpoint, the request mode and operation
 * code 16. buildParams sends just the token, and handleResponse reads the SecurityInfo string from
 * the reply.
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

public class GetSecurityInfoCoder extends GenericRequest<SecurityInfo> {
    public static final short operationCode = 16;
    
    public String accessToken;

    public GetSecurityInfoCoder(Context context, String url, PlatformConfig platformConfig) {
        super(context, url, platformConfig);
    }
    
    public static GetSecurityInfoCoder create(Context context, String accessToken) {
    	GetSecurityInfoCoder coder = new GetSecurityInfoCoder(
    	        context, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(operationCode);
        coder.accessToken = accessToken;
        return coder;
    }
    
    /**
     * Falls back to the superclass URL only when the configured account endpoint is empty.
     */
    @Override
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
        return params;
    }

    @Override
    public boolean handleResponse(PlatformConfig platformConfig, int errorCode,
            Result<String, SecurityInfo> result, JSONObject jsonResult) {
        super.handleResponse(platformConfig, errorCode, result, jsonResult);
        // Both conditions are needed for "ok". With error code 0 but an empty or absent
        // SecurityInfo, result stays as the superclass left it and second is not set here. True is
        // returned in every case.
        if (errorCode == 0) {
            String info = JsonUtils.getString(jsonResult, "SecurityInfo");
            if(!TextUtils.isEmpty(info)){
                result.first = "ok";
                SecurityInfo si = new SecurityInfo();
                si.setInfo(info);
                si.setInfoType(1);
                result.second = si;
            }
        }
        return true;
    }
}
