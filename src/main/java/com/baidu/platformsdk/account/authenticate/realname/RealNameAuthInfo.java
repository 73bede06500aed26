/*
 * Holds a user's real-name authentication state; AuthStatusRequest and RealNameAuthRequest fill
 * it, and it converts to and from a JSON string. toJson and fromJson cover only five fields: the
 * version, IsRealNameAuth, IsEnterCashier, RealNameAuthUrl and AuthInfo. As a result,
 * bindPhoneFlag, baiduOauthId, realName and idCard do not survive a round trip. Apart from the
 * lower-camel realNameAuthVer, the JSON key names match those the requests read from server
 * replies.
 */
package com.baidu.platformsdk.account.authenticate.realname;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameAuthInfo {

    /**
     * Both requests set this from AutoLoginPrefs; fromJson gives 0 when the key is absent, since
     * optInt defaults to 0.
     */
    public int realNameAuthVer;
    public String isRealNameAuth;
    public String isEnterCashier;
    public String realNameAuthUrl;
    public String bindPhoneFlag;
    public String baiduOauthId;
    public String authInfo;
    public String realName;
    public String idCard;

    public void setRealNameAuthVer(int realNameAuthVer) {
        this.realNameAuthVer = realNameAuthVer;
    }

    public String getBindPhoneFlag() {return bindPhoneFlag; }
    public void setBindPhoneFlag(String flag) {this.bindPhoneFlag = flag;}


    /**
     * Returns null when isRealNameAuth is null or empty, so an object no request has filled
     * serializes to null instead of to JSON. Other null fields lose their keys, because
     * JSONObject.put removes a key whose value is null.
     */
    public String toJson() {
        if (TextUtils.isEmpty(isRealNameAuth)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject();

            json.put("realNameAuthVer", this.realNameAuthVer);
            json.put("IsRealNameAuth", this.isRealNameAuth);
            json.put("IsEnterCashier", this.isEnterCashier);
            json.put("RealNameAuthUrl", this.realNameAuthUrl);
            json.put("AuthInfo", this.authInfo);

            return json.toString();
        }catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a null or empty string and for text that does not parse as a JSON object.
     * optString returns an empty string, not null, for missing keys. So if IsRealNameAuth was
     * absent, the restored object's toJson returns null.
     */
    public static RealNameAuthInfo fromJson(String strInfo) {
        if (TextUtils.isEmpty(strInfo)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(strInfo);

            RealNameAuthInfo info = new RealNameAuthInfo();

            info.realNameAuthVer = json.optInt("realNameAuthVer");
            info.isRealNameAuth = json.optString("IsRealNameAuth");
            info.isEnterCashier = json.optString("IsEnterCashier");
            info.realNameAuthUrl = json.optString("RealNameAuthUrl");
            info.authInfo = json.optString("AuthInfo");

            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getIsEnterCashier() {
        return this.isEnterCashier;
    }

    public void setIsEnterCashier(String isEnterCashier) {
        this.isEnterCashier = isEnterCashier;
    }

    public String getRealNameAuthUrl() {
        return this.realNameAuthUrl;
    }

    public void setRealNameAuthUrl(String realNameAuthUrl) {
        this.realNameAuthUrl = realNameAuthUrl;
    }

    public int getRealNameAuthVer() {
        return realNameAuthVer;
    }

    public void setIsRealNameAuth(String isRealNameAuth) {
        this.isRealNameAuth = isRealNameAuth;
    }

    public String getIsRealNameAuth() {
        return isRealNameAuth;
    }

    public void setBaiduOauthId(String baiduOauthId) {
        this.baiduOauthId = baiduOauthId;
    }

    public String getBaiduOauthId() {
        return baiduOauthId;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCard() {
        return idCard;
    }

}
