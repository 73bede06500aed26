/*
 * Parcelable snapshot of a LoginUser's account names and uid type, passed to password-change
 * screens. fromLoginUser copies the fields, and getLocalAccountName picks the best name to show
 * and decodes it when the codec marks it as encoded. Type codes match BindPhoneUser: 0 is a guest,
 * 1 an SMS account and 2 a passport account.
 */
package com.baidu.platformsdk.account;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.platformsdk.account.coder.LoginUser;
import com.baidu.platformsdk.utils.AccountNameCodec;

public class ModifyPasswordUser implements Parcelable{
    private String accountName;
    private String displayName;
    private int userType;

    private String localAccountName;

    public static ModifyPasswordUser fromLoginUser(LoginUser user) {
        ModifyPasswordUser modifyUser = new ModifyPasswordUser();
        modifyUser.setAccountName(user.getAccountName());
        modifyUser.setDisplayName(user.getDisplayName());
        // The type is taken from the auto-login token, which must be non-null.
        modifyUser.setUserType(user.getAutoLoginToken().getAutoLoginUidType());
        modifyUser.setLocalAccountName(user.getLocalAccountName());
        return modifyUser;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setLocalAccountName(String localAccountName) {
        this.localAccountName = localAccountName;
    }

    public boolean isSmsAccount() {
        return (userType == 1);
    }

    public boolean isPassportAccount() {
        return (userType == 2);
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    private ModifyPasswordUser() {
    }

    /**
     * Field order here (accountName, displayName, userType, localAccountName) differs from
     * BindPhoneUser's. Each class's reader and writer must be changed together.
     */
    private ModifyPasswordUser(Parcel in) {
        accountName = in.readString();
        displayName = in.readString();
        userType = in.readInt();
        localAccountName = in.readString();
    }

    /**
     * Required by Parcelable. Android uses it to rebuild instances and arrays from a parcel.
     */
    public static final Creator<ModifyPasswordUser> CREATOR = new Creator<ModifyPasswordUser>() {
        @Override
        public ModifyPasswordUser createFromParcel(Parcel in) {
            return new ModifyPasswordUser(in);
        }

        @Override
        public ModifyPasswordUser[] newArray(int size) {
            return new ModifyPasswordUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isGuest() {
        return userType == 0;
    }

    /**
     * Tries localAccountName, then displayName, then accountName, and returns "" if all are empty.
     * Example: with localAccountName empty and displayName "abc", the result is "abc", or its
     * decoded form if the codec reports it as encoded.
     */
    public String getLocalAccountName() {
        String name = "";
        if (!TextUtils.isEmpty(localAccountName)) {
            name = localAccountName;
        } else {
            if (!TextUtils.isEmpty(displayName)) {
                name = displayName;
            } else if (!TextUtils.isEmpty(accountName)) {
                name = accountName;
            }
        }

        if (AccountNameCodec.isEncoded(name)) {
            name = AccountNameCodec.decode(name);
        }

        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountName);
        dest.writeString(displayName);
        dest.writeInt(userType);
        dest.writeString(localAccountName);
    }
}
