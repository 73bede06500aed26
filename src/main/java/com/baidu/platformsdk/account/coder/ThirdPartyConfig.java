/*
 * Holds three strings that describe a third-party login: the platform type, a login URL and a
 * callback URL. It is parceled in that order and printed by toString.
 */
package com.baidu.platformsdk.account.coder;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdPartyConfig implements Parcelable {

    public String platformType;
    public String loginUrl;
    public String callbackUrl;

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    @Override
    public String toString() {
        // Null fields print as "null"; nothing is masked or shortened.
        return "ThirdPartyConfig {type:" + platformType + ", url:" + loginUrl + ", callback:" + callbackUrl + "}";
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
        // The order is platformType, loginUrl, then callbackUrl. parseFromParcel must read back in
        // the same sequence.
        dest.writeString(platformType);
        dest.writeString(loginUrl);
        dest.writeString(callbackUrl);
    }

    public static final Creator<ThirdPartyConfig> CREATOR = new Creator<ThirdPartyConfig>() {

        public ThirdPartyConfig[] newConfigArray(final int size) {
            return new ThirdPartyConfig[size];
        }

        @Override
        public ThirdPartyConfig[] newArray(int size) {
            return newConfigArray(size);
        }

        // Reads the three strings in the order writeToParcel wrote them.
        public ThirdPartyConfig parseFromParcel(Parcel source) {
            ThirdPartyConfig config = new ThirdPartyConfig();
            config.setPlatformType(source.readString());
            config.setLoginUrl(source.readString());
            config.setCallbackUrl(source.readString());
            return config;
        }

        @Override
        public ThirdPartyConfig createFromParcel(Parcel source) {
            return parseFromParcel(source);
        }
    };
}
