/*
 * Sends a caller-built JSON object as the login body and converts the reply into an auto-login
 * token of uid type 0. create stores the object unchanged and buildParams returns that same
 * reference, so the body is whatever the object holds when the request is built. After a
 * successful check, validateLogin looks up a stored passport for the new token and copies its
 * getBaiduBDUSS value onto the user.
 */
package com.baidu.platformsdk.account.coder;

import com.baidu.platformsdk.account.BDPlatformPassport;
import com.baidu.platformsdk.account.BDPlatformPassportContext;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonLoginCoder extends LoginCoder {
	public static final short operationCode = 31;
	public JSONObject loginJson;
	public JsonLoginCoder(Context context, String url, PlatformConfig platformConfig) {
		super(context, url, platformConfig);
	}
	public static JsonLoginCoder create(Context context, JSONObject loginJson) {
		JsonLoginCoder coder = new JsonLoginCoder(
				context, SdkConfig.ACCOUNT_ACTION, PlatformConfig.getInstance());
        coder.setRequestMode(4);
        coder.setOperationCode(operationCode);
        coder.loginJson = loginJson;
		return coder;
	}
    
    @Override
    public Result<Boolean, String> validateLogin(LoginUser user, JSONObject result) {
        // The superclass result is ignored. A missing AccountID fails before AutoLoginSign is
        // read. Either failure returns false with the matching missing-field message and sets no
        // token.
        super.validateLogin(user, result);
        
        Result<Boolean, String> validate = new Result<Boolean, String>(true, null);
        String accountId = JsonUtils.getString(result, "AccountID");
        if (!TextUtils.isEmpty(accountId)) {
            String autoLoginSign = JsonUtils.getString(result, "AutoLoginSign");
            if(TextUtils.isEmpty(autoLoginSign)){
                validate.first = false;
                validate.second = getMissingFieldMessage("AutoLoginSign");
                return validate;
            }
            AutoLoginToken token = new AutoLoginToken();
            token.setAutoLoginUidType(0);
            token.setAutoLoginUid(accountId);
            token.setAutoLoginSign(autoLoginSign);
            user.setAutoLoginToken(token);
            // A null passport is allowed; the user then keeps whatever BDUSS value it already had.
            BDPlatformPassport account = BDPlatformPassportContext.getInstance().getPassport(getContext(), token);
            if(account!=null) {
            	user.setBaiduBDUSS(account.getBaiduBDUSS());
            }
        } else {
            validate.first = false;
            validate.second = getMissingFieldMessage("AccountID");
            return validate;
        }
        return validate;
        
    }

	@Override
	public JSONObject buildParams(PlatformConfig platformConfig) throws JSONException {
        return loginJson;
	}
}
