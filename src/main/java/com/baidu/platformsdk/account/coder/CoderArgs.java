/*
 * Holds a source string and a value with plain getters and setters; create fills the source from
 * SdkConfig.SERVER_URL.
 */
package com.baidu.platformsdk.account.coder;

import android.content.Context;

import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.SdkConfig;

public class CoderArgs {

    public String source;
    public String value;

    public CoderArgs(Context context, String source, PlatformConfig config, String value) {
        super();
        this.source = source;
        this.value = value;
    }

    /**
     * SERVER_URL is read when this is called, so a later change to that setting does not reach an
     * existing instance unless setSource is used.
     */
    public static CoderArgs create(Context context, String value) {
        return new CoderArgs(context, SdkConfig.SERVER_URL,
                PlatformConfig.getInstance(), value);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
