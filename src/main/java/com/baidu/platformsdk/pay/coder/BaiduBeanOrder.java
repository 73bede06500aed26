/*
 * Holds one order record, an int order type plus six strings, and moves it across Android Parcels.
 * writeToParcel writes the int first and then the strings in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order through the setters. Changing the
 * order on one side without the other shifts every later field into the wrong slot. Amounts and
 * the start time stay as text, so nothing is parsed or checked here.
 */
package com.baidu.platformsdk.pay.coder;

import android.os.Parcel;
import android.os.Parcelable;

public class BaiduBeanOrder implements Parcelable {

    public int orderType;

    public String orderSerial;

    public String amount;

    public String startDateTime;

    public String channel;

    public String orderMoney;

    public String itemName;

    /**
     * Used by CREATOR, which fills the fields through setters afterwards.
     */
    public BaiduBeanOrder() {
    }

    public BaiduBeanOrder(int orderType, String orderSerial, String amount, String startDateTime, String channel, String orderMoney, String itemName) {
        this.orderType = orderType;
        this.orderSerial = orderSerial;
        this.amount = amount;
        this.startDateTime = startDateTime;
        this.channel = channel;
        this.orderMoney = orderMoney;
        this.itemName = itemName;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public String getOrderSerial() {
        return orderSerial;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "BaiduBeanOrder {" +
                "orderType:" + orderType +
                ", orderSerial:" + orderSerial +
                ", amount:" + amount +
                ", startDateTime:" + startDateTime +
                ", channel:" + channel +
                ", orderMoney:" + orderMoney +
                ", itemName:" + itemName +
                "}";
    }

    /**
     * The flags argument is not used; the order of these writes is what createFromParcel expects.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(orderType);
        parcel.writeString(orderSerial);
        parcel.writeString(amount);
        parcel.writeString(startDateTime);
        parcel.writeString(channel);
        parcel.writeString(orderMoney);
        parcel.writeString(itemName);
    }

    /**
     * Android finds this static field by name to rebuild the object, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<BaiduBeanOrder> CREATOR
            = new Parcelable.Creator<BaiduBeanOrder>() {
        public BaiduBeanOrder createFromParcel(Parcel in) {
            // Starts from the empty constructor and reads in write order, so a string written as
            // null comes back as null.
            BaiduBeanOrder order = new BaiduBeanOrder();
            order.setOrderType(in.readInt());
            order.setOrderSerial(in.readString());
            order.setAmount(in.readString());
            order.setStartDateTime(in.readString());
            order.setChannel(in.readString());
            order.setOrderMoney(in.readString());
            order.setItemName(in.readString());
            return order;
        }

        // Returns an array of nulls of the requested size, as Parcel needs when reading arrays of
        // this type.
        public BaiduBeanOrder[] newArray(int size) {
            return new BaiduBeanOrder[size];
        }
    };
}
