/*
 * Request for one page of the user's consume orders. create stores the token, order type, month,
 * page size and start index; buildParams sends them, and handleResponse turns the reply's
 * OrderList into ConsumeOrder objects and the page count into a ConsumeOrderPage.
 */
package com.baidu.platformsdk.pay.coder;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A page of the user's consume orders of a month, of one order type. */
public class ConsumeOrderRequest extends GenericRequest<ConsumeOrderPage> {

	public static final short ACTION_CODE = 316;

	public String accessToken;
	public String orderType;
	public String month;
	public int pageSize;
	/**
	 * Offset of the first order to fetch, sent as StartIndex next to PageSize.
	 */
	public int startIndex;

	public ConsumeOrderRequest(Context context, String host, PlatformConfig config) {
		super(context, host, config);
	}

	@Override
	public String getUrl() {
		// A non-empty configured server URL wins over the host given to the constructor.
		if (!TextUtils.isEmpty(SdkConfig.SERVER_URL)) {
			return SdkConfig.SERVER_URL;
		}
		return super.getUrl();
	}

	public static ConsumeOrderRequest create(Context ctx, String accessToken, String orderType, String month,
			int pageSize, int startIndex) {
		ConsumeOrderRequest request = new ConsumeOrderRequest(ctx, SdkConfig.SERVER_URL, PlatformConfig.getInstance());
		request.setRequestMode(4);
		request.setOperationCode(ACTION_CODE);
		request.accessToken = accessToken;
		request.orderType = orderType;
		request.month = month;
		request.pageSize = pageSize;
		request.startIndex = startIndex;
		return request;
	}

	@Override
	public JSONObject buildParams(PlatformConfig config) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("AccessToken", accessToken);
		json.put("OrderType", orderType);
		json.put("Month", month);
		json.put("PageSize", pageSize);
		json.put("StartIndex", startIndex);
		return json;
	}

	@Override
	public boolean handleResponse(PlatformConfig config, int status, Result<String, ConsumeOrderPage> out,
			JSONObject json) {
		// A non-zero status is passed through with no page built.
		if (status != 0) {
			return true;
		}
		List<ConsumeOrder> orders = new ArrayList<ConsumeOrder>();
		JSONArray array = JsonUtils.getArray(json, "OrderList");
		// A reply without OrderList gives a page with no orders, not a failure.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			// One entry without CashOrderSerial fails the whole page, with a missing-field message
			// in out.first.
			if (item == null || TextUtils.isEmpty(JsonUtils.getString(item, "CashOrderSerial"))) {
				out.first = getMissingFieldMessage("CashOrderSerial");
				return false;
			}
			// The fields are passed by position, so this order must match the ConsumeOrder
			// constructor. Every missing field arrives as an empty string.
			orders.add(new ConsumeOrder(item.optString("AppName"), item.optString("OrderType"),
					item.optString("CashOrderSerial"), item.optString("ItemName"), item.optString("Amount"),
					item.optString("StartDateTime"), item.optString("OrderStatus"), item.optString("StateMsg"),
					item.optString("PayName"), item.optString("VoucherOutMoney")));
		}
		// A missing TotalPage reads as 0.
		out.second = new ConsumeOrderPage(orders, json.optInt("TotalPage"));
		return true;
	}
}
