/*
 * Holds the title and body text of a login alert, filled from the AlertMessageTitle and
 * AlertMessageBody fields of a reply. It is parceled as two strings, title first.
 */
package com.baidu.platformsdk.account.coder;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginGuide implements Parcelable {

    public String title;
    public String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
        // Title is written before content; parseFromParcel reads them in the same order.
        dest.writeString(title);
        dest.writeString(content);
    }

    public static final Creator<LoginGuide> CREATOR = new Creator<LoginGuide>() {

        public LoginGuide[] newGuideArray(final int size) {
            return new LoginGuide[size];
        }

        @Override
        public LoginGuide[] newArray(int size) {
            return newGuideArray(size);
        }

        // Either string may come back null if it was null when written.
        public LoginGuide parseFromParcel(Parcel source) {
            LoginGuide guide = new LoginGuide();
            guide.setTitle(source.readString());
            guide.setContent(source.readString());
            return guide;
        }

        @Override
        public LoginGuide createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }
    };
}
