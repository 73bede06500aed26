/*
 * Logs in with a user name, password and verification code. On a valid reply it gives the user an
 * auto-login token of uid type 1, with the user name as account name. create fills the three
 * fields and sets the endpoint, request mode and operation code 65. buildParams sends those
 * fields, and validateLogin reads the server's reply.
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

public class PasswordLoginCoder extends LoginCoder {
	public static final short operationCode = 65;
    public String userName;
    public String password;
    public String verCode;
    public PasswordLoginCoder(Context context, String url, PlatformConfig platformConfig) {
        super(context, url, platformConfig);
    }
    public static PasswordLoginCoder create(Context context, String userName, String password, 
    		String verCode) {
    	PasswordLoginCoder coder = new PasswordLoginCoder(context, SdkConfig.ACCOUNT_ACTION, 
    			PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(operationCode);
        coder.userName = userName;
        coder.password = password;
        coder.verCode = verCode;
        return coder;
    }
    
    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject result) {
        // The superclass result is ignored, and AccountID is checked before AutoLoginSign. For
        // example, a reply with AccountID "42" and an empty AutoLoginSign returns false with the
        // AutoLoginSign message and leaves user untouched.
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
        user.setAccountName(userName);
        user.setAutoLoginToken(token);
        return validate;
        
    }

	@Override
	public JSONObject buildParams(PlatformConfig platformConfig) throws JSONException {
		JSONObject params = new JSONObject();
        params.put("userName", userName);
        params.put("password", password);
        // A null verCode leaves the VerCode entry out, since org.json's put removes a key whose
        // value is null.
        params.put("VerCode", verCode);
        return params;
	}
}
