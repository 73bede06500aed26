/*
 * Logs in with a mobile number and a code, sent as mobileNo and code. On a valid reply it gives
 * the user an auto-login token of uid type 1, with the mobile number as account name. create fills
 * both fields and sets the endpoint, request mode and operation code 64 before buildParams reads
 * them.
 */
package com.baidu.platformsdk.account.coder;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileLoginCoder extends LoginCoder {
	public static final short operationCode = 64;
	public String mobileNo;
	public String code;
	public MobileLoginCoder(Context context, String url, PlatformConfig platformConfig) {
		super(context, url, platformConfig);
	}
	public static MobileLoginCoder create(Context context, String mobileNo, String code) {
		MobileLoginCoder coder = new MobileLoginCoder(
				context, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(operationCode);
		coder.mobileNo = mobileNo;
		coder.code = code;
		return coder;
	}
    
    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject result) {
        // The superclass result is ignored. Success needs a non-empty AccountID and then a
        // non-empty AutoLoginSign. If either is missing, the method returns false with that
        // field's message, and neither the token nor the account name is set on user.
        super.validateLogin(user, result);
        
        Result<Boolean, String> validate = new Result<Boolean, String>(true, null);
        String accountId = JsonUtils.getString(result, "AccountID");
        if (TextUtils.isEmpty(accountId)) {
            validate.first = false;
            validate.second = getMissingFieldMessage("AccountID");
            return validate;
        }
        String autoLoginSign = JsonUtils.getString(result, "AutoLoginSign");
        if(TextUtils.isEmpty(autoLoginSign)){
            validate.first = false;
            validate.second = getMissingFieldMessage("AutoLoginSign");
            return validate;
        }
        AutoLoginToken token = new AutoLoginToken();
        token.setAutoLoginUidType(1);
        token.setAutoLoginUid(accountId);
        token.setAutoLoginSign(autoLoginSign);
        user.setAccountName(mobileNo);
        user.setAutoLoginToken(token);
        return validate;
        
    }

	@Override
	public JSONObject buildParams(PlatformConfig platformConfig) throws JSONException {
		JSONObject params = new JSONObject();
        // These keys are lower camel case, unlike the capitalised AccessToken-style keys of the
        // other account requests.
        params.put("mobileNo", mobileNo);
        params.put("code", code);
        return params;
	}
}
