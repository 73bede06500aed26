/*
 * Sends a phone number and code for verification against an access token, and on success updates
 * the logged-in user. All factories go through createRequest with operation code 11. They differ
 * in security type: none, "1" with a security code, or "2" with a code and a display format for
 * the number. On result 0, handleResponse marks the current LoginUser as having a phone. When that
 * user's account name fits phoneFormat, it renames the user to that format and saves the user
 * asynchronously.
 */
package com.baidu.platformsdk.account.coder;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.account.BDPlatformPassportContext;
import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.passport.PassportFacade;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerifyRequest extends GenericRequest<Void> {
    public static final short typeCode = (short) 11;

    public String accessToken;
    public String phoneNo;
    public String phoneCode;
    /**
     * Set only by createWithFormat. When it is empty, matchesPhoneFormat returns false and the
     * account name is never rewritten.
     */
    public String phoneFormat;
    public String securityType = null;
    public String securityCode;

    public PhoneVerifyRequest(Context ctx, String serviceUrl, PlatformConfig platformConfig) {
        super(ctx, serviceUrl, platformConfig);
    }

    public static PhoneVerifyRequest create(Context ctx, String accessToken, String phoneNo, String phoneCode) {
        return createRequest(ctx, accessToken, phoneNo, phoneCode, null, null);
    }

    public static PhoneVerifyRequest create(Context ctx, String accessToken, String phoneNo, String phoneCode, String securityCode) {
        return createRequest(ctx, accessToken, phoneNo, phoneCode, "1", securityCode);
    }

    public static PhoneVerifyRequest createWithFormat(Context ctx, String accessToken, String phoneNo,
                                                      String phoneCode, String phoneFormat, String securityCode) {
        PhoneVerifyRequest request = createRequest(ctx, accessToken, phoneNo, phoneCode, "2", securityCode);
        request.phoneFormat = phoneFormat;
        return request;
    }

    public static PhoneVerifyRequest createRequest(Context ctx, String accessToken, String phoneNo,
                                                   String phoneCode, String securityType, String securityCode) {
        PhoneVerifyRequest request = new PhoneVerifyRequest(ctx, SdkConfig.ACCOUNT_ACTION,
                PlatformConfig.getInstance());
        request.setRequestMode(4);
        request.setOperationCode(typeCode);
        request.accessToken = accessToken;
        request.phoneNo = phoneNo;
        request.phoneCode = phoneCode;
        request.securityType = securityType;
        request.securityCode = securityCode;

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
        data.put("PhoneNo", phoneNo);
        data.put("PhoneCode", phoneCode);
        // A null type comes from the create overload without a security code. In that case "0" is
        // sent and SecurityCode is left out, even if the field holds a value.
        if (securityType == null) {
            data.put("SecurityType", "0");
        } else {
            data.put("SecurityType", securityType);
            data.put("SecurityCode", securityCode);
        }

        return data;
    }

    @Override
    public boolean handleResponse(PlatformConfig pf, int resultCode,
                                     Result<String, Void> result, JSONObject data) {
        super.handleResponse(pf, resultCode, result, data);
        // Non-zero codes leave the result as the superclass set it, and true is returned in every
        // case.
        if (resultCode == 0) {
            // The user comes from the shared passport context, not from this response. With no
            // logged-in user, only result.first is set.
            LoginUser user = BDPlatformPassportContext.getInstance().getLoginUser();
            if (user != null) {
                // 标记有手机号
                user.setHasPhoneNum(true);

                // 更新手机号
                if (matchesPhoneFormat(user.getAccountName())) {
                    // Both names become the format string itself, and that formatted form is what
                    // gets saved.
                    user.setAccountName(phoneFormat);
                    user.setLocalAccountName(phoneFormat);

                    PassportFacade.saveLoginUserAsync(getContext(), user);
                }
            }

            result.first = "ok";
        }

        return true;
    }

    /**
     * Compares accountName with phoneFormat position by position, skipping the span from the first
     * to the last non-digit. For format "12**34" the span is indices 2 to 3, so "120034" matches
     * and "130034" fails at index 1. With no non-digit, indexOf gives -1, the span is empty and
     * every character must match.
     */
    private boolean matchesPhoneFormat(String accountName) {
        if (TextUtils.isEmpty(phoneFormat)
                || TextUtils.isEmpty(accountName)
                || phoneFormat.length() != accountName.length()) {
            return false;
        }

        // phoneFormat中第一个与最后一个非数字字符之外的数字须与账号名一致
        String tmp = phoneFormat.replaceAll("[^0-9]", "a");
        int prefixIdx = tmp.indexOf("a");
        int suffixIdx = tmp.lastIndexOf("a");

        for (int i = 0; i < tmp.length(); i++) {
            if (i >= prefixIdx && i <= suffixIdx) {
                continue;
            }

            if (accountName.charAt(i) != tmp.charAt(i)) {
                return false;
            }
        }

        return true;
    }

}
