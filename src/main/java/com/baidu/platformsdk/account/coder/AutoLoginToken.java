/*
 * Holds one auto-login credential: an int uid type, a uid string and a sign string. It moves
 * across a Parcel in that order. LoginUser and the request coders compare and copy it.
 */
package com.baidu.platformsdk.account.coder;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoLoginToken implements Parcelable {

    public int autoLoginUidType;
    public String autoLoginUid;
    public String autoLoginSign;

    public int getAutoLoginUidType() {
        return autoLoginUidType;
    }

    public void setAutoLoginUidType(int autoLoginUidType) {
        this.autoLoginUidType = autoLoginUidType;
    }

    public String getAutoLoginUid() {
        return autoLoginUid;
    }

    public void setAutoLoginUid(String autoLoginUid) {
        this.autoLoginUid = autoLoginUid;
    }

    public String getAutoLoginSign() {
        return autoLoginSign;
    }

    public void setAutoLoginSign(String autoLoginSign) {
        this.autoLoginSign = autoLoginSign;
    }

    /**
     * Two tokens match when their uid and type are equal; the sign is ignored. This throws
     * NullPointerException if another is null or this uid is null. A null uid on another just
     * gives false.
     */
    public boolean matches(AutoLoginToken another) {
        return getAutoLoginUid().equals(another.getAutoLoginUid())
                && getAutoLoginUidType() == another.getAutoLoginUidType();
    }

    /**
     * Parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // A null sign prints as an empty string, while a null uid prints as "null".
        return "Token {uid:" + autoLoginUid + ", type:" + autoLoginUidType + ", sign:"
                + (autoLoginSign == null ? "" : autoLoginSign) + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (int type, uid, sign) must stay the same as the read order in
        // parseFromParcel.
        dest.writeInt(autoLoginUidType);
        dest.writeString(autoLoginUid);
        dest.writeString(autoLoginSign);
    }

    public static final Creator<AutoLoginToken> CREATOR = new Creator<AutoLoginToken>() {

        public AutoLoginToken[] newTokenArray(final int size) {
            return new AutoLoginToken[size];
        }

        @Override
        public AutoLoginToken[] newArray(int size) {
            return newTokenArray(size);
        }

        // Reads the fields back in the order writeToParcel wrote them.
        public AutoLoginToken parseFromParcel(Parcel source) {
            AutoLoginToken autoLoginToken = new AutoLoginToken();
            autoLoginToken.setAutoLoginUidType(source.readInt());
            autoLoginToken.setAutoLoginUid(source.readString());
            autoLoginToken.setAutoLoginSign(source.readString());
            return autoLoginToken;
        }

        @Override
        public AutoLoginToken createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }
    };
}
