/*
 * Parcelable snapshot of a LoginUser's account fields, passed to phone-binding screens. Instances
 * come only from fromLoginUser or from a parcel. userType is the auto-login uid type: 0 is a
 * guest, 1 an SMS account and 2 a passport account, which the is* checks test.
 */
package com.baidu.platformsdk.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.platformsdk.account.coder.LoginUser;

public class  BindPhoneUser implements Parcelable{

    private String localAccountName;
    private boolean hasPhoneNum = false;
    private boolean bind91PasswordProtectEmail = false;

    private String accountName;
    private String displayName;

    private int userType;

    public static BindPhoneUser fromLoginUser(LoginUser user) {
        BindPhoneUser phoneUser = new BindPhoneUser();

        phoneUser.setAccountName(user.getAccountName());
        phoneUser.setBind91PasswordProtectEmail(user.isBind91Email());
        phoneUser.setDisplayName(user.getDisplayName());
        phoneUser.setHasPhoneNum(user.hasPhoneNum());
        // The account type comes from the auto-login token's uid type, so the token must be
        // non-null.
        phoneUser.setUserType(user.getAutoLoginToken().getAutoLoginUidType());
        phoneUser.setLocalAccountName(user.getLocalAccountName());
        return phoneUser;
    }

    private void setUserType(int type) {
        this.userType = type;
    }

    /**
     * Private, so instances are built only through fromLoginUser or CREATOR.
     */
    private BindPhoneUser() {

    }

    /**
     * Read order must match writeToParcel exactly: userType, accountName, displayName, the two
     * flags as ints, then localAccountName.
     */
    private BindPhoneUser(Parcel in) {
        userType = in.readInt();
        accountName = in.readString();
        displayName = in.readString();
        // Flags travel as ints, and any value other than 1 reads back as false.
        bind91PasswordProtectEmail = in.readInt()==1?true:false;
        hasPhoneNum = in.readInt()==1?true:false;
        localAccountName = in.readString();
    }

    /**
     * Required by Parcelable. Android uses it to rebuild instances and arrays from a parcel.
     */
    public static final Creator<BindPhoneUser> CREATOR = new Creator<BindPhoneUser>() {
        @Override
        public BindPhoneUser createFromParcel(Parcel in) {
            return new BindPhoneUser(in);
        }

        @Override
        public BindPhoneUser[] newArray(int size) {
            return new BindPhoneUser[size];
        }
    };

    public void setLocalAccountName(String localAccountName) {
        this.localAccountName = localAccountName;
    }

    public boolean isSmsAccount() {
        return (1 == userType);
    }

    public boolean isPassportAccount() {
        return (2 == userType);
    }

    /**
     * The protection-email flag counts only for passport accounts (type 2). For SMS or guest users
     * this returns false even if the flag is set.
     */
    public boolean isBind91PasswordProtected(){
        if (!isPassportAccount()) {
            return false;
        }

        return this.bind91PasswordProtectEmail;
    }

    public boolean getHasPhoneNum() {
        return hasPhoneNum;
    }

    public void setHasPhoneNum(boolean hasPhoneNum) {
        this.hasPhoneNum = hasPhoneNum;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBind91PasswordProtectEmail(boolean bind) {
        this.bind91PasswordProtectEmail = bind;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isGuest() {
        return userType == 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userType);
        dest.writeString(accountName);
        dest.writeString(displayName);
        dest.writeInt(bind91PasswordProtectEmail?1:0);
        dest.writeInt(hasPhoneNum?1:0);
        dest.writeString(localAccountName);
    }
}
