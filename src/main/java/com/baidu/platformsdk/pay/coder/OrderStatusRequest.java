/*
 * Queries an order's status by either the cashier serial or the cooperator serial and parses the
 * reply into an OrderStatusInfo. Each factory sets the JSON key and operation code (304 or 305).
 * buildParams sends that key with the order id, plus the access token. handleResponse requires
 * both serials, the money, a status of 0, 1 or 2 and a status message, and stops at the first
 * failure; ActivityInfo is optional.
 */
package com.baidu.platformsdk.pay.coder;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.platformsdk.net.GenericRequest;
import com.baidu.platformsdk.net.PlatformConfig;
import com.baidu.platformsdk.net.Result;
import com.baidu.platformsdk.net.SdkConfig;
import com.baidu.platformsdk.utils.JsonUtils;

/**
 * 订单状态查询的编码请求，负责Cashier管理的订单查询和独立于Cashier的订单查询
 */
public class OrderStatusRequest extends GenericRequest<OrderStatusInfo> {

    /**
     * Names the JSON field that carries the order id; only the two factories set it.
     */
    public String key;
    public String value;
    public String accessToken;

    public OrderStatusRequest(Context context, String host, PlatformConfig config) {
        super(context, host, config);
    }

    @Override
    public String getUrl() {
        // A non-empty static server URL takes priority over the superclass URL.
        if (!TextUtils.isEmpty(SdkConfig.SERVER_URL)) {
            return SdkConfig.SERVER_URL;
        }
        return super.getUrl();
    }

    /**
     * 创建一个Cashier订单查询的实例
     *
     * @param ctx          用于发起请求的Context环境
     * @param orderId      订单号
     */
    public static OrderStatusRequest createCashOrderQuery(Context ctx, String accessToken, String orderId) {
        OrderStatusRequest request = new OrderStatusRequest(ctx, SdkConfig.SERVER_URL, PlatformConfig.getInstance());
        request.setRequestMode(4);
        request.setOperationCode((short) 304);
        request.key = "CashOrderSerial";
        request.value = orderId;
        request.accessToken = accessToken;
        return request;
    }

    /**
     * 创建一个CP订单查询的实例
     *
     * @param ctx          用于发起请求的Context环境
     * @param orderId      订单号
     */
    public static OrderStatusRequest createCooperatorOrderQuery(Context ctx, String accessToken, String orderId) {
        OrderStatusRequest request = new OrderStatusRequest(ctx, SdkConfig.SERVER_URL, PlatformConfig.getInstance());
        request.setRequestMode(4);
        request.setOperationCode((short) 305);
        request.key = "CooperatorOrderSerial";
        request.value = orderId;
        request.accessToken = accessToken;
        return request;
    }

    @Override
    public JSONObject buildParams(PlatformConfig config) throws JSONException {
        JSONObject json = new JSONObject();
        // The order id goes under the key the factory chose; for example,
        // createCooperatorOrderQuery sends {"CooperatorOrderSerial": orderId, "AccessToken":
        // token}.
        json.put(key, value);
        json.put("AccessToken", accessToken);
        return json;
    }

    @Override
    public boolean handleResponse(PlatformConfig config, int status, Result<String, OrderStatusInfo> out, JSONObject json) {
        // A non-zero status returns true without setting a result.
        if (status != 0) {
            return true;
        }

        OrderStatusInfo order = new OrderStatusInfo();

        String strCashOrderSerial = JsonUtils.getString(json, "CashOrderSerial");
        // Both serials must be in the reply, whichever one was used for the query.
        if (TextUtils.isEmpty(strCashOrderSerial)) {
            out.first = getMissingFieldMessage("CashOrderSerial");
            return false;
        }
        order.setCashOrderSerial(strCashOrderSerial);

        String strCooperatorOrderSerial = JsonUtils.getString(json, "CooperatorOrderSerial");
        if (TextUtils.isEmpty(strCooperatorOrderSerial)) {
            out.first = getMissingFieldMessage("CooperatorOrderSerial");
            return false;
        }
        order.setCooperatorOrderSerial(strCooperatorOrderSerial);

        String strOrderMoney = JsonUtils.getString(json, "OrderMoney");
        if (TextUtils.isEmpty(strOrderMoney)) {
            out.first = getMissingFieldMessage("OrderMoney");
            return false;
        }
        try {
            // Money is parsed as a float, multiplied by 100 and truncated by the long cast, so
            // "5.5" becomes 550 and any fraction left by float rounding is dropped.
            float f = Float.parseFloat(strOrderMoney.trim());
            order.setOrderMoney((long)(f * 100));
        } catch (Exception e) {
            out.first = getInvalidFieldMessage("OrderStatus");
            return false;
        }

        String strOrderStatus = JsonUtils.getString(json, "OrderStatus");
        if (TextUtils.isEmpty(strOrderStatus)) {
            out.first = getMissingFieldMessage("OrderStatus");
            return false;
        }
        try {
            // Only 0, 1 and 2 are accepted; any other number, or non-numeric text, fails the
            // response as an invalid OrderStatus.
            int n = Integer.parseInt(strOrderStatus.trim());
            if (!(n == 0 ||
                    n == 1 ||
                    n == 2)) {
                out.first = getInvalidFieldMessage("OrderStatus");
                return false;
            }
            order.setOrderStatus(n);
        } catch (Exception e) {
            out.first = getInvalidFieldMessage("OrderStatus");
            return false;
        }

        String strStatusMsg = JsonUtils.getString(json, "StatusMsg");
        if (TextUtils.isEmpty(strStatusMsg)) {
            out.first = getMissingFieldMessage("StatusMsg");
            return false;
        }
        order.setStatusMsg(strStatusMsg);

        String strActivityInfo = JsonUtils.getString(json, "ActivityInfo");
        // ActivityInfo is set only when non-empty.
        if (!TextUtils.isEmpty(strActivityInfo)) {
            order.setActivityInfo(strActivityInfo);
        }

        out.second = order;
        return true;
    }

}
