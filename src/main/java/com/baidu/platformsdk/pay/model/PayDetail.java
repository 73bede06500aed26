/*
 * Plain holder for a primary and a secondary display text, exposed both as public fields and
 * through getters and setters.
 */
package com.baidu.platformsdk.pay.model;

/**
 * 支付详情对象
 */
public class PayDetail {
    public String primaryText;
    public String secondaryText;

    public String getPrimaryText() {
        return primaryText;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }
}
