/*
 * Pairs an info string with an int type, and moves both through a Parcel as an int followed by a
 * string. The three constants name the type values 0, 1 and 2.
 */
package com.baidu.platformsdk.account.coder;

import android.os.Parcel;
import android.os.Parcelable;

public class SecurityInfo implements Parcelable {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_EMAIL = 1;
    public static final int TYPE_PHONE = 2;

    /**
     * Meant to hold one of the TYPE_ constants. Neither the setter nor the parcel reader checks
     * the range, so any int is kept.
     */
    public int infoType;
    public String info;

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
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
        // The int type goes first, then the string; parseFromParcel reads them in that order.
        dest.writeInt(infoType);
        dest.writeString(info);
    }

    public static final Creator<SecurityInfo> CREATOR = new Creator<SecurityInfo>() {

        public SecurityInfo[] newInfoArray(final int size) {
            return new SecurityInfo[size];
        }

        @Override
        public SecurityInfo[] newArray(int size) {
            return newInfoArray(size);
        }

        // The type is read back unchecked, just as it was written.
        public SecurityInfo parseFromParcel(Parcel source) {
            SecurityInfo info = new SecurityInfo();
            info.setInfoType(source.readInt());
            info.setInfo(source.readString());
            return info;
        }

        @Override
        public SecurityInfo createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }
    };
}
