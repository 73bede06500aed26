/*
 * Wraps one page of BaiduBeanOrder records with the total page count and moves both across Android
 * Parcels. The list is written with Parcel.writeList, which tags each element with its type, then
 * the count follows. createFromParcel reads them back in that order and passes BaiduBeanOrder's
 * class loader so the parceled orders can be rebuilt.
 */
package com.baidu.platformsdk.pay.coder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BaiduBeanOrderPage implements Parcelable {

    public List<BaiduBeanOrder> orderList;
    public int totalPage;

    public BaiduBeanOrderPage() {
    }

    public BaiduBeanOrderPage(List<BaiduBeanOrder> orderList, int totalPage) {
        this.orderList = orderList;
        this.totalPage = totalPage;
    }

    public List<BaiduBeanOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<BaiduBeanOrder> orderList) {
        this.orderList = orderList;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "BaiduBeanOrderPage {" +
                "orderList:" + orderList +
                ", totalPage:" + totalPage +
                "}";
    }

    public void writeToParcel(Parcel parcel, int i) {
        // writeList writes a length marker first; a null list is read back as null.
        parcel.writeList(orderList);
        parcel.writeInt(totalPage);
    }

    public static final Parcelable.Creator<BaiduBeanOrderPage> CREATOR
            = new Parcelable.Creator<BaiduBeanOrderPage>() {
        public BaiduBeanOrderPage createFromParcel(Parcel in) {
            BaiduBeanOrderPage page = new BaiduBeanOrderPage();
            // The class loader lets Parcel find BaiduBeanOrder's CREATOR for each element; the
            // result is an untyped ArrayList stored as the order list.
            page.setOrderList(in.readArrayList(BaiduBeanOrder.class.getClassLoader()));
            page.setTotalPage(in.readInt());
            return page;
        }

        public BaiduBeanOrderPage[] newArray(int size) {
            return new BaiduBeanOrderPage[size];
        }
    };
}
