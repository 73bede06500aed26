/*
 * Holds the parsed activity-list reply: the activities, an action type that ActivityListRequest
 * keeps within 0 to 4, and optional action info, all set through the setters.
 */
package com.baidu.platformsdk.pay.coder;

import java.util.List;

import com.baidu.platformsdk.pay.model.PayActions;

/**
 * 优惠列表答复包体
 *
 */
public class ActivityListResult {
	
	/** 优惠列表 */
	public List<ActivityItem> activityList;
	
	/** 处理方式 */
	public int actionType;
	/** 处理载体 */
	public PayActions actionInfo;
	
	public List<ActivityItem> getActivityList() {
		return activityList;
	}
	
	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public void setActionInfo(PayActions actionInfo) {
		this.actionInfo = actionInfo;
	}
	
	public void setActivityList(List<ActivityItem> activityList) {
		this.activityList = activityList;
	}

	public PayActions getActionInfo() {
		return actionInfo;
	}

	public int getActionType() {
		return actionType;
	}
}
