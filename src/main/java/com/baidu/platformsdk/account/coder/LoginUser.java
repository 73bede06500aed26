/*
 * Collects the state of one logged-in account from login replies, and turns it into a
 * BDPlatformUser. Request coders fill it through setters in validateLogin. toPlatformUser maps the
 * auto-login token's type to a user type and copies tokens and flags across, and
 * getDisplayAccountName picks the name shown. The whole object, including the nested
 * AutoLoginToken, is parceled in one fixed order that the reader must mirror.
 */
package com.baidu.platformsdk.account.coder;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.utils.AccountNameCodec;

public class LoginUser implements Parcelable {

    public String accountName;
    public String localAccountName;
    public String displayName;
    public boolean bind91Email = false;
    public boolean hasPhoneNum = false;
    public String cpUid;
    public String accessToken;
    public String baiduAccessToken;
    public boolean isGuest;
    public boolean isThirdParty = false;

    /**
     * Holds the account's identity. toPlatformUser and isSameLogin read it without a null check.
     */
    public AutoLoginToken autoLoginToken;

    public String baiduOauthUid;
    public String baiduBDUSS;
    public String ueda;

    /**
     * Needs a non-null autoLoginToken or throws NullPointerException. Uid type 0 maps to Baidu, 1
     * to Bridetra, 2 to _91 and 4 to Auth; any other value, such as 3, stays Unknown.
     */
    public BDPlatformUser toPlatformUser(Context context) {
        BDPlatformUser u = new BDPlatformUser();
        u.setUid(autoLoginToken.getAutoLoginUid());

        BDPlatformUser.UserType type = BDPlatformUser.UserType.Unknown;
        int loginType = autoLoginToken.getAutoLoginUidType();
        type = (loginType == 0) ? BDPlatformUser.UserType.Baidu : type;
        type = (loginType == 1) ? BDPlatformUser.UserType.Bridetra : type;
        type = (loginType == 2) ? BDPlatformUser.UserType._91 : type;
        type = (loginType == 4) ? BDPlatformUser.UserType.Auth : type;

        u.setUserType(type);
        u.setBaiduAccessToken(baiduAccessToken);
        u.setGuest(isGuest);
        // The display name comes from getDisplayAccountName, so it is already chosen by priority
        // and decoded.
        u.setDisplayName(getDisplayAccountName());
        u.setThirdParty(isThirdParty);
        u.setBaiduOauthUid(baiduOauthUid);

        // BDUSS and account name are copied only for type 0. For other types they stay unset on
        // the returned user.
        if (loginType == 0) {
            u.setBduss(baiduBDUSS);
            u.setAccountName(accountName);
        }

        return u;
    }

    public void setCpUid(String cpUid) {
        this.cpUid = cpUid;
    }

    public String getCpUid() {
        return cpUid;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setDisplayName(String accountName) {
        this.displayName = accountName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setBaiduAccessToken(String accessToken) {
        this.baiduAccessToken = accessToken;
    }

    public String getBaiduAccessToken() {
        return baiduAccessToken;
    }

    public void setGuest(boolean guest) {
        this.isGuest = guest;
    }

    public boolean isGuest() {
        return isGuest;
    }

    /**
     * Always the inverse of isGuest.
     */
    public boolean isNotGuest() {
        return !isGuest;
    }

    public void setAutoLoginToken(AutoLoginToken autoLoginToken) {
        this.autoLoginToken = autoLoginToken;
    }

    public AutoLoginToken getAutoLoginToken() {
        return autoLoginToken;
    }

    /**
     * A null argument gives false. A null token on either side throws instead. The sign is not
     * compared, so two users with the same uid and type count as the same login.
     */
    public boolean isSameLogin(LoginUser another) {
        if (another == null) {
            return false;
        }
        return autoLoginToken.matches(another.getAutoLoginToken());
    }

    public void setLocalAccountName(String accountName) {
        this.localAccountName = accountName;
    }

    public String getLocalAccountName() {
        return localAccountName;
    }

    /**
     * Takes the first non-empty of localAccountName, displayName and accountName. For example, an
     * empty local name and a display name "abc" give "abc". If all three are empty the name stays
     * "". The result is decoded only when AccountNameCodec reports it as encoded.
     */
    public String getDisplayAccountName() {
        String name = "";

        if (!TextUtils.isEmpty(getLocalAccountName())) {
            name = getLocalAccountName();
        } else if (!TextUtils.isEmpty(getDisplayName())) {
            name = getDisplayName();
        } else if (!TextUtils.isEmpty(getAccountName())) {
            name = getAccountName();
        }

        if (AccountNameCodec.isEncoded(name)) {
            name = AccountNameCodec.decode(name);
        }

        return name;
    }

    public void setBaiduOauthUid(String oauthUid) {
        this.baiduOauthUid = oauthUid;
    }

    public String getBaiduOauthUid() {
        return baiduOauthUid;
    }

    public void setBaiduBDUSS(String bduss) {
        this.baiduBDUSS = bduss;
    }

    public String getBaiduBDUSS() {
        return baiduBDUSS;
    }

    public void setUeda(String ueda) {
        this.ueda = ueda;
    }

    public String getUeda() {
        return ueda;
    }

    public void setBind91Email(boolean bind91Email) {
        this.bind91Email = bind91Email;
    }

    public boolean isBind91Email() {
        return bind91Email;
    }

    public void setHasPhoneNum(boolean hasPhoneNum) {
        this.hasPhoneNum = hasPhoneNum;
    }

    public boolean hasPhoneNum() {
        return hasPhoneNum;
    }

    public void setThirdParty(boolean isThirdParty) {
        this.isThirdParty = isThirdParty;
    }

    public boolean isThirdParty() {
        return isThirdParty;
    }

    /**
     * Parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order (cpUid first), not in declaration order. Booleans go as
        // ints 1 or 0. Any change here must be made in parseFromParcel too.
        dest.writeString(cpUid);
        dest.writeString(accountName);
        dest.writeString(displayName);
        dest.writeString(accessToken);
        dest.writeString(baiduAccessToken);
        dest.writeInt(bind91Email ? 1 : 0);
        dest.writeInt(hasPhoneNum ? 1 : 0);
        dest.writeInt(isGuest ? 1 : 0);
        dest.writeInt(isThirdParty ? 1 : 0);
        dest.writeString(localAccountName);
        dest.writeParcelable(autoLoginToken, flags);
        dest.writeString(baiduOauthUid);
        dest.writeString(baiduBDUSS);
        dest.writeString(ueda);
    }

    public static final Creator<LoginUser> CREATOR = new Creator<LoginUser>() {

        public LoginUser[] newUserArray(final int size) {
            return new LoginUser[size];
        }

        @Override
        public LoginUser[] newArray(int size) {
            return newUserArray(size);
        }

        public LoginUser parseFromParcel(Parcel source) {
            LoginUser user = new LoginUser();
            user.setCpUid(source.readString());
            user.setAccountName(source.readString());
            user.setDisplayName(source.readString());
            user.setAccessToken(source.readString());
            user.setBaiduAccessToken(source.readString());
            // Only 1 reads as true; any other int gives false.
            user.setBind91Email(source.readInt() == 1 ? true : false);
            user.setHasPhoneNum(source.readInt() == 1 ? true : false);
            user.setGuest(source.readInt() == 1 ? true : false);
            user.setThirdParty(source.readInt() == 1 ? true : false);
            user.setLocalAccountName(source.readString());
            // AutoLoginToken's class loader lets readParcelable find its CREATOR. A token written
            // as null comes back null.
            user.setAutoLoginToken((AutoLoginToken) source.readParcelable(AutoLoginToken.class.getClassLoader()));
            user.setBaiduOauthUid(source.readString());
            user.setBaiduBDUSS(source.readString());
            user.setUeda(source.readString());
            return user;
        }

        @Override
        public LoginUser createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }
    };
}
