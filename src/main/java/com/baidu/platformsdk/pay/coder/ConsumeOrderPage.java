/*
 * Carries one page of consumption orders plus the total page count, and can be passed through a
 * Parcel. writeToParcel writes the list and then the count, and CREATOR reads them back in that
 * same order, so the two methods must change together.
 */
package com.baidu.platformsdk.pay.coder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 消费订单结果，包含消费订单列表，以及订单结果总页数
 */
public class ConsumeOrderPage implements Parcelable{

	/** 消费订单列表 */
	public List<ConsumeOrder> orderList;
	public int totalPage;
	
	/**
	 * Leaves the list null and the count 0 until the setters run; CREATOR builds instances through
	 * this constructor.
	 */
	public ConsumeOrderPage(){
		
	}
	
	public ConsumeOrderPage(List<ConsumeOrder> orderList, int totalPage){
		this.orderList = orderList;
		this.totalPage = totalPage;
	}

	public List<ConsumeOrder> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<ConsumeOrder> orderList) {
		this.orderList = orderList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	@Override
	public String toString() {
		return "ConsumeOrderPage {" +
				"orderList:" + orderList +
				", totalPage:" + totalPage +
				"}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeList(orderList);
		out.writeInt(totalPage);
	}
	
    public static final Creator<ConsumeOrderPage> CREATOR = new Creator<ConsumeOrderPage>() {   
		
		@Override
		public ConsumeOrderPage[] newArray(int size) {
			return new ConsumeOrderPage[size];
		}
		
		@Override
		public ConsumeOrderPage createFromParcel(Parcel in) {
			ConsumeOrderPage order = new ConsumeOrderPage();
			// Reads with ConsumeOrder's class loader so the elements written by writeList can be
			// rebuilt as ConsumeOrder objects.
			order.setOrderList(in.readArrayList(ConsumeOrder.class.getClassLoader()));
			order.setTotalPage(in.readInt());
			return order;
		}
	};
	
}
