/*
 * Holds a user's three name fields for payment and can be passed between Android components as a
 * Parcelable. Instances come only from fromLoginUser or CREATOR, since the constructor is private.
 * getShownAccountName picks which of the names to display.
 */
package com.baidu.platformsdk.pay.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.platformsdk.account.coder.LoginUser;
import com.baidu.platformsdk.utils.AccountNameCodec;

/**
 * 支付对外使用的用户对象
 */
public class PayUser implements Parcelable {

    public void setLocalAccountName(String localAccountName) {
        this.localAccountName = localAccountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getShownAccountName() {
        String shownName = "";

        // Priority is local name, then display name, then account name; the first non-empty one
        // wins.
        if (!TextUtils.isEmpty(this.localAccountName)) {
            shownName = this.localAccountName;
        } else if (!TextUtils.isEmpty(this.displayName)) {
            shownName = this.displayName;
        } else if (!TextUtils.isEmpty(this.accountName)) {
            shownName = this.accountName;
        }

        // Decoding applies to whichever name was chosen, and only when AccountNameCodec reports it
        // as encoded.
        if (AccountNameCodec.isEncoded(shownName)) {
            shownName = AccountNameCodec.decode(shownName);
        }

        return shownName;
    }

    private PayUser() {

    }

    /**
     * 将LoginUser对象转换成PayUser对象
     */
    public static PayUser fromLoginUser(LoginUser source) {
        // source must be non-null; the three names are taken straight from its getters.
        PayUser target = new PayUser();
        target.setAccountName(source.getAccountName());
        target.setDisplayName(source.getDisplayName());
        target.setLocalAccountName(source.getLocalAccountName());
        return target;
    }

    public String localAccountName;
    public String accountName;
    public String displayName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel payuser, int flags) {
        // The write order is account, display, local. createFromParcel reads in that same order,
        // so both must change together.
        payuser.writeString(accountName);
        payuser.writeString(displayName);
        payuser.writeString(localAccountName);
    }

    public static final Parcelable.Creator<PayUser> CREATOR = new Creator<PayUser>() {

        @Override
        public PayUser createFromParcel(Parcel source) {
            // Reads the strings back in the order writeToParcel wrote them.
            PayUser payuser = new PayUser();
            payuser.setAccountName(source.readString());
            payuser.setDisplayName(source.readString());
            payuser.setLocalAccountName(source.readString());
            return payuser;
        }

        @Override
        public PayUser[] newArray(int size) {
            return new PayUser[size];
        }

    };
}
