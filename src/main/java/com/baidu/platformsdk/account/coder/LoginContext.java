/*
 * Carries what a failed login hands back to the caller: an access token, an account name, an
 * account type and a LoginGuide holding the alert title and body. AutoLoginRequest and
 * ThirdPartyLoginRequest fill it in handleExtraResult and put it in result.second. It parcels its
 * fields in a fixed order, with the guide nested as its own Parcelable.
 */
package com.baidu.platformsdk.account.coder;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginContext implements Parcelable {

    public String accessToken;
    public int accountType;
    public String accountName;
    public LoginGuide guide;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public LoginGuide getGuide() {
        return guide;
    }

    public void setGuide(LoginGuide guide) {
        this.guide = guide;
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
        // The order is accessToken, accountName, then accountType, which differs from the field
        // order. parseFromParcel must read in exactly this sequence.
        dest.writeString(accessToken);
        dest.writeString(accountName);
        dest.writeInt(accountType);
        // A null guide is written as a null Parcelable and read back as null.
        dest.writeParcelable(guide, flags);
    }

    public static final Creator<LoginContext> CREATOR = new Creator<LoginContext>() {

        public LoginContext[] newContextArray(final int size) {
            return new LoginContext[size];
        }

        @Override
        public LoginContext[] newArray(int size) {
            return newContextArray(size);
        }

        public LoginContext parseFromParcel(Parcel source) {
            LoginContext context = new LoginContext();
            context.setAccessToken(source.readString());
            context.setAccountName(source.readString());
            context.setAccountType(source.readInt());
            // LoginGuide's class loader lets readParcelable find LoginGuide.CREATOR.
            context.setGuide((LoginGuide) source.readParcelable(LoginGuide.class.getClassLoader()));
            return context;
        }

        @Override
        public LoginContext createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }
    };
}
