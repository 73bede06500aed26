/*
 * Order data for the pay flow, copied out of a PayOrderInfo by fromOrderInfo and then read through
 * getters. channelPayCent is not copied and stays zero until setChannelPayCent is called.
 */
package com.baidu.platformsdk.pay.model;

import com.baidu.platformsdk.PayOrderInfo;

/**
 * 支付订单类，统合支付的订单信息
 */
public class PayOrder {

    public String productName;
    public long totalPriceCent;
    public String orderSerial;
    public long channelPayCent = 0L;
    public int ratio;
    public String cpUid;
    //标记是否有金额
    public boolean hasAmountFlag;
    
    public PayOrder() {
    }

    /**
     * cOrderInfo must be non-null; each field is copied through its setter.
     */
    public static PayOrder fromOrderInfo(PayOrderInfo cOrderInfo) {
        PayOrder order = new PayOrder();
        order.setOrderSerial(cOrderInfo.getCooperatorOrderSerial());
        order.setProductName(cOrderInfo.getProductName());
        order.setRatio(cOrderInfo.getRatio());
        order.setTotalPriceCent(cOrderInfo.getTotalPriceCent());
        order.setCpUid(cOrderInfo.getCpUid());
        // The flag is set once here, so a later setTotalPriceCent does not change hasAmount(), and
        // orders built with the plain constructor report false.
        order.hasAmountFlag=cOrderInfo.getTotalPriceCent()>0;
        return order;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setTotalPriceCent(long totalPriceCent) {
        this.totalPriceCent = totalPriceCent;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    /**
     * Returns the stored flag, not a fresh check of totalPriceCent.
     */
    public boolean hasAmount() {
        return hasAmountFlag;
    }

    public String getOrderSerial() {
        return orderSerial;
    }

    public void setChannelPayCent(long channelPayCent) {
        this.channelPayCent = channelPayCent;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setCpUid(String cpUid) {
        this.cpUid = cpUid;
    }


    public long getTotalPriceCent() {
        return totalPriceCent;
    }

    public int getRatio() {
        return ratio;
    }

    public long getChannelPayCent() {
        return channelPayCent;
    }

    public String getCpUid() {
        return cpUid;
    }

}
