/*
 * Holds one stored login: account names, the auto-login token, the guest flag, the refresh time
 * and an optional BDUSS with a priority. It is built either from a fresh LoginUser or from the
 * short-keyed JSON that toJSONObject writes. Both JSON directions accept only uid types 0, 1, 2
 * and 4, and return null otherwise. The accessors derive display names, preferring the local name.
 */
package com.baidu.platformsdk.account;

import com.baidu.platformsdk.utils.AccountNameCodec;
import android.text.TextUtils;

import com.baidu.platformsdk.account.coder.AutoLoginToken;
import com.baidu.platformsdk.account.coder.LoginUser;

import org.json.JSONObject;

/**
 * Passport.
 */
public class BDPlatformPassport {


    /**
     * Short JSON keys shared by newInstance(JSONObject) and toJSONObject. Changing one stops data
     * written under the old key from being read back.
     */
    private static final String AUTOLOGIN_SIGN = "sign";
    private static final String LOCAL_ACCOUNT_NAME = "lname";
    private static final String ACCOUNT_NAME = "name";
    private static final String UID_TYPE = "type";
    private static final String UID = "uid";
    private static final String MILLIS = "sign_millis";
    private static final String THIRD_PARTY = "t_p";
    private static final String GUEST = "g";
    private static final String BDUSS = "bs";

    private boolean isGuest;

    private AutoLoginToken autoLoginToken;

    private String localAccountName;

    private String accountName;

    private long refreshMillis;

    private String baiduBDUSS;

    /**
     * Stays Long.MIN_VALUE unless setBaiduBDUSS is called. A fresh login with a BDUSS gets
     * Long.MAX_VALUE and a restored one gets its refresh time, so a fresh priority is never below
     * a restored one.
     */
    private long bdussPriority = Long.MIN_VALUE;

    /**
     * The constructor.
     */
    public BDPlatformPassport() {
    }

    public static BDPlatformPassport newInstance(LoginUser loginUser, long loginMillis) {
        BDPlatformPassport passport = new BDPlatformPassport();
        passport.setAccountName(loginUser.getAccountName());
        passport.setRefreshMillis(loginMillis);
        passport.setAutoLoginToken(loginUser.getAutoLoginToken());
        passport.setGuest(loginUser.isGuest());
        passport.setLocalAccountName(loginUser.getLocalAccountName());
        // BDUSS is copied only for uid type 0, and other types keep a null BDUSS with priority
        // Long.MIN_VALUE. getAutoLoginToken must be non-null here.
        if (loginUser.getAutoLoginToken().getAutoLoginUidType() == 0) {
            String BDUSS = loginUser.getBaiduBDUSS();
            if (!TextUtils.isEmpty(BDUSS)) {
                passport.setBaiduBDUSS(BDUSS, Long.MAX_VALUE);
            } else {
                passport.setBaiduBDUSS(null, Long.MIN_VALUE);
            }
        }
        return passport;
    }

    /**
     * @return the passport, or null if the id type is missing or unknown
     */
    public static BDPlatformPassport newInstance(JSONObject json) {
        BDPlatformPassport passport = new BDPlatformPassport();
        // Missing keys fall back to defaults: name "", refresh time 0, guest false, and a null
        // local name.
        passport.setAccountName(json.optString(ACCOUNT_NAME, ""));
        passport.setRefreshMillis(json.optLong(MILLIS));
        passport.setGuest(json.optBoolean(GUEST, false));
        passport.setLocalAccountName(json.optString(LOCAL_ACCOUNT_NAME, null));
        String bduss = json.optString(BDUSS, "");
        // An empty BDUSS is stored as "" with the lowest priority. A non-empty one takes the
        // refresh time as its priority, e.g. sign_millis 1500 gives priority 1500.
        if (TextUtils.isEmpty(bduss)) {
            passport.setBaiduBDUSS(bduss, Long.MIN_VALUE);
        } else {
            passport.setBaiduBDUSS(bduss, passport.getRefreshMillis());
        }
        AutoLoginToken autoLoginToken = new AutoLoginToken();
        passport.setAutoLoginToken(autoLoginToken);
        autoLoginToken.setAutoLoginSign(json.optString(AUTOLOGIN_SIGN));
        autoLoginToken.setAutoLoginUid(json.optString(UID));
        // A missing type reads as -1. That value and any value outside 0, 1, 2 and 4 return null,
        // so callers must handle a rejected entry.
        int uidType = json.optInt(UID_TYPE, -1);
        if(uidType==-1){
            return null;
        }
        if (uidType == 0)
        {
            autoLoginToken.setAutoLoginUidType(0);
        } else if (uidType == 1)
        {
            autoLoginToken.setAutoLoginUidType(1);
        } else if (uidType == 2) {
            autoLoginToken.setAutoLoginUidType(2);
        } else if (uidType == 4)
        {
            autoLoginToken.setAutoLoginUidType(4);
        } else {
            return null;
        }
        return passport;
    }

    /**
     * @return the JSON form, or null if the id type is unknown or building it failed
     */
    public static JSONObject toJSONObject(BDPlatformPassport passport) {
        JSONObject json = new JSONObject();
        try {
            // Nulls are written as "" for name, sign, local name and BDUSS, so newInstance reads
            // them back as empty.
            json.put(ACCOUNT_NAME, TextUtils.isEmpty(passport.accountName) ? "" : passport.accountName);
            json.put(MILLIS, passport.refreshMillis);
            json.put(UID, passport.autoLoginToken.getAutoLoginUid());
            json.put(AUTOLOGIN_SIGN,
                    TextUtils.isEmpty(passport.autoLoginToken.getAutoLoginSign()) ? "" : passport.autoLoginToken.getAutoLoginSign());
            // Always written as false, and newInstance never reads it.
            json.put(THIRD_PARTY, false);
            json.put(GUEST, passport.isGuest);
            json.put(LOCAL_ACCOUNT_NAME, TextUtils.isEmpty(passport.localAccountName) ? "" : passport.localAccountName);
            json.put(BDUSS, TextUtils.isEmpty(passport.baiduBDUSS) ? "" : passport.baiduBDUSS);
            // The chain only validates the type. 0, 1, 2 and 4 pass unchanged, and anything else
            // returns null with no JSON.
            int type = passport.getAutoLoginToken().getAutoLoginUidType();
            if (type == 0) {
                type = 0;
            } else if (type == 1) {
                type = 1;
            } else if (type == 2) {
                type = 2;
            } else if (type == 4) {
                type = 4;
            } else {
                return null;
            }
            json.put(UID_TYPE, type);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    public boolean accountNameExist() {
        return !TextUtils.isEmpty(accountName);
    }

    public boolean autoLoginSignExist() {
        return autoLoginToken != null && !TextUtils.isEmpty(autoLoginToken.getAutoLoginSign());
    }

    public String getAccountName() {
        return accountName;
    }

    /**
     * The local name wins when present. For example, local "" and name "abc" give "abc", and both
     * empty give "".
     */
    public String getAccurateAccountName() {
        if (!TextUtils.isEmpty(localAccountName)) {
            return localAccountName;
        } else if (!TextUtils.isEmpty(accountName)) {
            return accountName;
        }
        return "";
    }

    public AutoLoginToken getAutoLoginToken() {
        return autoLoginToken;
    }

    public String getBaiduBDUSS() {
        return baiduBDUSS;
    }

    public long getBdussPriority() {
        return bdussPriority;
    }

    public String getLocalAccountName()  {
        return localAccountName;
    }

    /**
     * Masks the name from getAccurateAccountName only when AccountNameCodec.shouldMask approves
     * it; otherwise it is returned as is.
     */
    public String getObfuscatedAccountName() {
        String accurateAccountName = getAccurateAccountName();
        if (AccountNameCodec.shouldMask(accurateAccountName)) {
            accurateAccountName = AccountNameCodec.mask(accurateAccountName);
        }
        return accurateAccountName;
    }

    public long getRefreshMillis() {
        return refreshMillis;
    }

    /**
     * Identity is decided by the tokens alone, and names and BDUSS are ignored. Throws if this
     * passport has no token.
     */
    public boolean isEqualUser(BDPlatformPassport passport) {
        return autoLoginToken.matches(passport.getAutoLoginToken());
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAutoLoginToken(AutoLoginToken token) {
        this.autoLoginToken = token;
    }

    /**
     * Value and priority are always set together, so the priority describes the stored BDUSS.
     */
    public void setBaiduBDUSS(String bduss, long priority) {
        this.baiduBDUSS = bduss;
        this.bdussPriority = priority;
    }

    public void setGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    public void setLocalAccountName(String localAccountName) {
        this.localAccountName=localAccountName;
    }

    public void setRefreshMillis(long refreshMillis) {
        this.refreshMillis = refreshMillis;
    }

    @Override
    public String toString() {
        // Needs a non-null token.
        return "Passport {account:" + accountName + ", " + autoLoginToken.toString()
                + ", at:" + refreshMillis + "}";
    }

}
