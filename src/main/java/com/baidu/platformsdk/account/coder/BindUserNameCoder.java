/*
 * Builds the request that binds a user name to the account behind an access token, and marks the
 * result "ok" when the server returns error code 0. The two factories differ only in the operation
 * code, 21 or 38. Both set the request mode and the two fields that buildParams sends.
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

public class BindUserNameCoder extends GenericRequest<Void> {
    public String accessToken;
    public String bindUserName;
    public BindUserNameCoder(Context context) {
        super(context, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance());
    }
    /**
     * The token argument is stored as bindUserName and sent under BindUserName.
     */
    public static BindUserNameCoder create(Context context, String accessToken, String token) {
        BindUserNameCoder coder = new BindUserNameCoder(context);
        coder.setOperationCode((short) 21);
        coder.setRequestMode(4);
        coder.accessToken = accessToken;
        coder.bindUserName = token;
        return coder;
    }
    
    public static BindUserNameCoder createSecondary(Context context, String accessToken, String token) {
        BindUserNameCoder coder = new BindUserNameCoder(context);
        coder.setOperationCode((short) 38);
        coder.setRequestMode(4);
        coder.accessToken = accessToken;
        coder.bindUserName = token;
        return coder;
    }
    
    /**
     * Uses the configured account endpoint when it is non-empty, and otherwise the superclass URL.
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
        params.put("BindUserName", bindUserName);
        return params;
    }

    @Override
    public boolean handleResponse(PlatformConfig platformConfig, int errorCode,
            Result<String, Void> result, JSONObject jsonResult) {
        // Runs the superclass handling first, and true is returned for every error code.
        super.handleResponse(platformConfig, errorCode, result, jsonResult);
        if (errorCode == 0) {
            result.first = "ok";
        }
        return true;
    }
    
    
}
