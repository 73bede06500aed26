/*
 * Holds a phone number and a message text as one value. It is parceled as two strings, phone
 * number first, and toString prints both.
 */
package com.baidu.platformsdk.account.coder;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickBindPhoneNoSMS implements Parcelable {

    public String phoneNo;
    public String content;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Null fields print as "null".
        return "SMS {phoneNo:" + phoneNo + ", content:" + content + "}";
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
        // The order is phoneNo then content; parseFromParcel must read them in the same order.
        dest.writeString(phoneNo);
        dest.writeString(content);
    }

    public static final Creator<QuickBindPhoneNoSMS> CREATOR = new Creator<QuickBindPhoneNoSMS>() {

        public QuickBindPhoneNoSMS[] newSmsArray(final int size) {
            return new QuickBindPhoneNoSMS[size];
        }

        @Override
        public QuickBindPhoneNoSMS[] newArray(int size) {
            return newSmsArray(size);
        }

        // Rebuilds the object from the two strings, in the order writeToParcel used.
        public QuickBindPhoneNoSMS parseFromParcel(Parcel source) {
            QuickBindPhoneNoSMS sms = new QuickBindPhoneNoSMS();
            sms.setPhoneNo(source.readString());
            sms.setContent(source.readString());
            return sms;
        }

        @Override
        public QuickBindPhoneNoSMS createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }
    };

}
