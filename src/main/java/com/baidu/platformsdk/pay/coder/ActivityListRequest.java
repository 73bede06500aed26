/*
 * Requests the activity list for an access token and parses the reply into an ActivityListResult.
 * The factory sets request mode 4, operation code 308 and the token, which is the only parameter
 * buildParams sends. handleResponse requires a numeric ActionType and keeps ActionInfo only when
 * present. It collects every named activity into a list that is always set on the result, possibly
 * empty.
 */
package com.baidu.platformsdk.pay.coder;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.pay.model.PayActions;
import com.baidu.platformsdk.utils.JsonUtils;

/**
 * 优惠列表请求的发送类
 *
 */
public class ActivityListRequest extends GenericRequest<ActivityListResult> {
	
	public String accessToken;
	
	public ActivityListRequest(Context context, String host, PlatformConfig config) {
		super(context, host, config);
	}
	
	@Override
	public String getUrl() {
		// A non-empty static server URL takes priority over the superclass URL.
		if (!TextUtils.isEmpty(SdkConfig.SERVER_URL))
		{
			return SdkConfig.SERVER_URL;
		}
		return super.getUrl();
	}
	
	public static ActivityListRequest create(Context ctx, String token) {
		ActivityListRequest request = new ActivityListRequest(ctx, SdkConfig.SERVER_URL, PlatformConfig.getInstance());
		request.setRequestMode(4);
		request.setOperationCode((short) 308);
		request.accessToken = token;
		return request;
	}

	@Override
	public JSONObject buildParams(PlatformConfig config) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("AccessToken", accessToken);
		
		return json;
	}

	@Override
	public boolean handleResponse(PlatformConfig config, int status, Result<String, ActivityListResult> out, JSONObject json) {
		// A non-zero status returns true without setting a result.
		if (status != 0) {
			return true;
		}
		
		ActivityListResult activityResult = new ActivityListResult();
		
		String strActionType = JsonUtils.getString(json, "ActionType");
		if (TextUtils.isEmpty(strActionType)) {
			out.first = getMissingFieldMessage("ActionType");
			return false;
		}
		try {
			// Out-of-range numbers such as 7 or -1 become 0, but non-numeric text such as "x"
			// throws and fails the response as an invalid ActionType.
			int actionType = Integer.parseInt(strActionType);
			// 只接受0到4的处理方式，其他值按0处理
			if (actionType == 0 ||
					actionType == 1 ||
					actionType == 2 ||
					actionType == 3 ||
					actionType == 4) {
				activityResult.setActionType(actionType);
			} else {
				activityResult.setActionType(0);
			}
		} catch (Exception e) {
			out.first = getInvalidFieldMessage("ActionType");
			return false;
		}
		
		String strActionInfo = JsonUtils.getString(json, "ActionInfo");
		// ActionInfo is optional; when it is empty, setActionInfo is not called.
		if (!TextUtils.isEmpty(strActionInfo)) {
			activityResult.setActionInfo(PayActions.withFirst(strActionInfo));
		}
		
		// 活动列表
		JSONArray jsonActivityList = json.optJSONArray("ActivityList");
		List<ActivityItem> list = new ArrayList<ActivityItem>(2);
		// A missing ActivityList, or entries that are not objects, are skipped silently, giving an
		// empty or shorter list rather than an error.
		if (jsonActivityList != null) {
			for (int i = 0; i < jsonActivityList.length(); i++) {
				JSONObject jsonActivity = jsonActivityList.optJSONObject(i);
				if (jsonActivity != null) {
					String title = JsonUtils.getString(jsonActivity, "ActivityName");
					// Each activity needs a name, and a missing name is reported as an invalid
					// field, not a missing one; the URL is stored without any check.
					if (TextUtils.isEmpty(title)) {
						out.first = getInvalidFieldMessage("ActivityName");
						return false;
					}
					
					String url = JsonUtils.getString(jsonActivity, "ActivityUrl");
					ActivityItem item = new ActivityItem();
					item.setName(title);
					item.setUrl(url);
					list.add(item);
				}
			}
		}
		activityResult.setActivityList(list);
		
		out.second = activityResult;
		return true;
	}

}
