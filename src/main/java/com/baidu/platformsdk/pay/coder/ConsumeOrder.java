/*
 * Holds one consumption record as ten strings and moves it across Android Parcels. writeToParcel
 * and createFromParcel walk the fields in the same order, appName first and voucherOutMoney last,
 * so any field added or moved on one side must be matched on the other. No value is parsed or
 * checked; amounts, times and statuses stay the text they were set to.
 */
package com.baidu.platformsdk.pay.coder;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsumeOrder implements Parcelable {

    public String appName;
    public String orderType;
    public String cashOrderSerial;
    public String itemName;
    public String amount;
    public String startDateTime;
    public String orderStatus;
    public String stateMsg;
    public String payName;
    public String voucherOutMoney;

    /**
     * Used by CREATOR before each field is read in through its setter.
     */
    public ConsumeOrder() {
    }

    public ConsumeOrder(String appName, String orderType, String cashOrderSerial, String itemName, String amount, String startDateTime, String orderStatus, String stateMsg, String payName, String voucherOutMoney) {
        this.appName = appName;
        this.orderType = orderType;
        this.cashOrderSerial = cashOrderSerial;
        this.itemName = itemName;
        this.amount = amount;
        this.startDateTime = startDateTime;
        this.orderStatus = orderStatus;
        this.stateMsg = stateMsg;
        this.payName = payName;
        this.voucherOutMoney = voucherOutMoney;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCashOrderSerial() {
        return cashOrderSerial;
    }

    public void setCashOrderSerial(String cashOrderSerial) {
        this.cashOrderSerial = cashOrderSerial;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStateMsg() {
        return stateMsg;
    }

    public void setStateMsg(String stateMsg) {
        this.stateMsg = stateMsg;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getVoucherOutMoney() {
        return voucherOutMoney;
    }

    public void setVoucherOutMoney(String voucherOutMoney) {
        this.voucherOutMoney = voucherOutMoney;
    }

    @Override
    public String toString() {
        // Prints nine fields; voucherOutMoney travels in the parcel but is not part of this text.
        return "ConsumeOrder {" +
                "appName:" + appName +
                ", orderType:" + orderType +
                ", cashOrderSerial:" + cashOrderSerial +
                ", itemName:" + itemName +
                ", amount:" + amount +
                ", startDateTime:" + startDateTime +
                ", orderStatus:" + orderStatus +
                ", stateMsg:" + stateMsg +
                ", payName:" + payName +
                "}";
    }

    /**
     * The flags argument is not used; the sequence of writes is what createFromParcel reads back.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appName);
        parcel.writeString(orderType);
        parcel.writeString(cashOrderSerial);
        parcel.writeString(itemName);
        parcel.writeString(amount);
        parcel.writeString(startDateTime);
        parcel.writeString(orderStatus);
        parcel.writeString(stateMsg);
        parcel.writeString(payName);
        parcel.writeString(voucherOutMoney);
    }

    /**
     * Android finds this static field by name to rebuild the record, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<ConsumeOrder> CREATOR
            = new Parcelable.Creator<ConsumeOrder>() {
        public ConsumeOrder createFromParcel(Parcel in) {
            // Reads in the exact write order; a field written as null comes back as null.
            ConsumeOrder order = new ConsumeOrder();
            order.setAppName(in.readString());
            order.setOrderType(in.readString());
            order.setCashOrderSerial(in.readString());
            order.setItemName(in.readString());
            order.setAmount(in.readString());
            order.setStartDateTime(in.readString());
            order.setOrderStatus(in.readString());
            order.setStateMsg(in.readString());
            order.setPayName(in.readString());
            order.setVoucherOutMoney(in.readString());
            return order;
        }

        // Returns an array of nulls of the requested size for Parcel's array reading.
        public ConsumeOrder[] newArray(int size) {
            return new ConsumeOrder[size];
        }
    };
}
